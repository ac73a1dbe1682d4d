/*
 * Shows and drives a tap counter for the zikar selected through the activity-scoped HomeViewModel,
 * recording the signed-in user's taps in Firestore. When a zikar is emitted, the fragment reads
 * the user's document under zikars/{id}/participants/{uid} and adopts its count if it exists. It
 * then refreshes the zikar document via checkReachedCounter and wires the add button in init. Each
 * tap raises the local count, increments count and allTimeRead on the server, rewrites the
 * participant document and re-reads the zikar. The zikarCounterModel, participant and counts
 * fields are shared across these asynchronous callbacks.
 */
package com.brisario.counter.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.brisario.counter.activities.SplashActivity;
import com.brisario.counter.databinding.FragmentHomeBinding;
import com.brisario.counter.models.Participant;
import com.brisario.counter.models.ZikarCounterModel;
import com.brisario.counter.utils.ConstantValues;
import com.brisario.counter.utils.Rumble;
import com.brisario.counter.utils.ToastyMsg;
import com.brisario.counter.viewModel.HomeViewModel;

import java.util.Locale;

public class HomeFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "HomeFragment";
    private HomeViewModel homeViewModel;
    private FragmentHomeBinding binding;
    private FirebaseAuth mAuth;
    private FirebaseUser currentUser;
    private ToastyMsg toastyMsg;
    private ZikarCounterModel zikarCounterModel;
    private FirebaseFirestore db = FirebaseFirestore.getInstance();
    /**
     * This user's own tap total for the current zikar. It is seeded from the stored participant
     * and raised on each tap.
     */
    private int counts;
    private Participant participant;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mAuth = FirebaseAuth.getInstance();
        // Read once here; onCreateView calls getUid on it, so the fragment expects a signed-in
        // user.
        currentUser = mAuth.getCurrentUser();

        // Scoping to the activity shares the selection with whatever else uses HomeViewModel in
        // that activity.
        homeViewModel = new ViewModelProvider(requireActivity()).get(HomeViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The binding is not attached to container; the fragment framework attaches the returned
        // root.
        binding = FragmentHomeBinding.inflate(getLayoutInflater());
        toastyMsg = new ToastyMsg(getActivity());

        Bundle arguments = getArguments();
        if (arguments != null) {
        }
        // This is the default for a user who has not tapped this zikar yet, replaced below if a
        // stored document exists.
        participant = new Participant(currentUser.getUid(), 0, false);

        // Each emission re-runs the participant fetch. The observer stops with the view lifecycle,
        // so binding is not touched after the view is gone.
        homeViewModel.getSelected().observe(getViewLifecycleOwner(), item -> {
            zikarCounterModel = item;
            binding.add.setEnabled(true);

            participant.setCompleted(item.getCompleted());

            //just to check that user has already participated or not
            db.collection("zikars").document(zikarCounterModel.getId())
                    .collection("participants").document(participant.getUserId()).get()
                    .addOnCompleteListener(task -> {
                        if (task.isSuccessful()) {
                            Log.d(TAG, task.getResult().getId() + " => " + task.getResult().getData());

                            // toObject gives null when the document does not exist, leaving the
                            // default participant with count 0.
                            Participant pt = task.getResult().toObject(Participant.class);
                            if (pt != null) {
                                participant = pt;
                                counts = pt.getCount();
                            }

                            // These run only after a successful fetch, so init shows the stored
                            // count. On failure only a warning is logged and no click listener is
                            // set.
                            checkReachedCounter();
                            init();
                        } else {
                            Log.w(TAG, "Error getting documents.", task.getException());
                        }
                    });
        });

        return binding.getRoot();
    }

    /**
     * Re-reads the zikar document and copies its completed, count, required and allTimeRead onto
     * the shared model. It then shows the counts and status. For example, required 100 and a
     * server count of 100 or more marks both the participant and the zikar completed and writes
     * both back. A count of 99 only shows "In progress" unless the stored flag is already true.
     */
    private void checkReachedCounter() {
        db.collection("zikars").document(zikarCounterModel.getId()).get()
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        ZikarCounterModel rcm = task.getResult().toObject(ZikarCounterModel.class);
                        if (rcm != null) {
                            zikarCounterModel.setCompleted(rcm.getCompleted());
                            zikarCounterModel.setCount(rcm.getCount());
                            zikarCounterModel.setRequired(rcm.getRequired());
                            zikarCounterModel.setAllTimeRead(rcm.getAllTimeRead());

                            binding.requiredCountTxt.setText("Counts : " + ConstantValues.format(zikarCounterModel.getCount())
                                    + " / Required : " + ConstantValues.format(zikarCounterModel.getRequired()));

                            // Completion is set once the count reaches required (taps of other
                            // users may take it past), and both documents are then written back.
                            if (zikarCounterModel.getCount() >= zikarCounterModel.getRequired()) {
                                participant.setCompleted(true);
                                zikarCounterModel.setCompleted(true);

                                db.collection("zikars").document(zikarCounterModel.getId()).update("completed", true);
                                db.collection("zikars").document(zikarCounterModel.getId())
                                        .collection("participants").document(participant.getUserId()).set(participant);
                            }

                            // This uses the stored flag as well, so a zikar completed by other
                            // users shows as completed here.
                            if (zikarCounterModel.getCompleted()) {
                                binding.status.setText("Status : Completed");
                            } else {
                                binding.status.setText("Status : In progress");
                            }
                        }
                    }
                });
    }

    private void init() {
        // The options menu is enabled only once a zikar has loaded.
        setHasOptionsMenu(true);
        binding.add.setOnClickListener(this);

        setCounterValue(participant.getCount());
        binding.zikarName.setText(zikarCounterModel.getZikarName().toUpperCase(Locale.ROOT));
        binding.zikarName.setSelected(true);
    }

    /**
     * Clears only the local display and count; nothing is written to Firestore.
     */
    private void resetCount() {
        binding.zikarName.setVisibility(View.GONE);
        counts = 0;
        setCounterValue(0);
    }


    @Override
    public void onClick(View v) {
        if (v == binding.add) {
            SplashActivity.delayButton(v);

            // The pre-increment means the vibration sees the new total, so the 100th tap gets the
            // pattern.
            playVibration(++counts);
            setCounterValue(counts);

            //increase counter value
            zikarCounterModel.setCount(zikarCounterModel.getCount() + 1);

            //add time of read
            zikarCounterModel.setAllTimeRead(zikarCounterModel.getAllTimeRead() + 1);

            //self participants update
            participant.setCount(counts);
            // A tap clears the flag; the following checkReachedCounter sets it again if the zikar
            // count still meets required.
            participant.setCompleted(false);

            // The zikar's counts are incremented on the server, so taps of other users are kept;
            // the participant document is this user's own.
            db.collection("zikars").document(zikarCounterModel.getId())
                    .update("count", FieldValue.increment(1), "allTimeRead", FieldValue.increment(1));
            // set replaces the whole participant document with the local object, so its count is
            // this device's counts value.
            db.collection("zikars").document(zikarCounterModel.getId()).collection("participants")
                    .document(participant.getUserId()).set(participant);


            // The re-read is not chained to the update above, so it can return a count from before
            // this tap.
            checkReachedCounter();
        }
    }

    private void setCounterValue(int count) {
        // Concatenating with "" passes a String; setText(int) would treat the number as a string
        // resource id.
        binding.counter.setText(count + "");
    }

    private void playVibration(int count) {
        // Every hundredth tap (100, 200, …) plays the beat-rest-beat pattern. Any other count,
        // such as 101, gets a single Rumble.once(100).
        if (count % 100 == 0)
            Rumble.makePattern()
                    .beat(300)
                    .rest(250)
                    .beat(720)
                    .playPattern(1);
        else
            Rumble.once(100);
    }
}
