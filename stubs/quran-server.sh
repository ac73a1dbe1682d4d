#!/usr/bin/env bash
# Stand-in for the remote host of the surah JSON (see README): serves the surahs/ folder of the npm
# package quran-json@2.0.0 (index.json, 1.json to 114.json) over HTTP on this machine.
# Usage: bash stubs/quran-server.sh [port]    (port 8000 unless given)
set -euo pipefail
dir="$(cd "$(dirname "$0")/.." && pwd)/target/quran"
[ -d "$dir/node_modules/quran-json" ] || npm install --silent --no-save --prefix "$dir" quran-json@2.0.0
exec python3 -m http.server "${1:-8000}" --bind 127.0.0.1 --directory "$dir/node_modules/quran-json/surahs"
