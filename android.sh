#!/usr/bin/env bash
# Maven runs this at generate-sources: it unpacks the AARs that maven-dependency-plugin copied into
# target/aar (their classes into target/classes, where kotlinc, javac and surefire see them), links
# the app's res/ with theirs through Debian's aapt into R (compiled here, before kotlinc) and
# target/resources.ap_, and writes the test configuration that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")"
t=target
rm -rf $t/aar-x $t/generated-sources/r
mkdir -p $t/aar-x $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
res=() pkgs=()
for aar in $t/aar/*.aar; do
  d=$t/aar-x/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $t/classes
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  [ -d "$d/res" ] || continue
  # aapt 1 rejects three forms that aapt 2 accepts in library resources
  find "$d/res" -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr (format="[^"]*" )?name="(android:[^"]*)"( format="[^"]*")?#<attr name="\2"#g' {} +
  find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
  res+=(-S "$d/res")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  -F $t/resources.ap_ --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
javac -nowarn -d $t/classes $(find $t/generated-sources/r -name R.java)
for aar in $t/test-aar/*.aar; do
  unzip -p "$aar" classes.jar > $t/test-aar.jar && unzip -qo $t/test-aar.jar -d $t/test-classes
done
cat > $t/test-classes/com/android/tools/test_config.properties <<CONFIG
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.brisario.counter
CONFIG
