/*
 * Stand-in for stepstone's material-stepper (not served): shows one step's fragment at a time with Back
 * (none on the first step) and Next (Complete on the last step); Next asks the step to verify itself before moving on.
 */
package com.stepstone.stepper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.stepstone.stepper.adapter.AbstractFragmentStepAdapter;

/**
 * The library's StepperLayout also shows a step indicator (tabs, dots or a progress bar); this
 * stub shows only the step's fragment above a Back and a Next button.
 */
public class StepperLayout extends LinearLayout {

    public interface StepperListener {
        void onCompleted(View completeButton);

        void onError(VerificationError verificationError);

        void onStepSelected(int newStepPosition);

        void onReturn();
    }

    private final FrameLayout mContainer;
    private final Button mBack;
    private final Button mNext;
    private AbstractFragmentStepAdapter mAdapter;
    private StepperListener mListener;
    private int mCurrentStepPosition;

    /**
     * Only LinearLayout attributes take effect here. The library's ms_ attributes, such as the
     * stepper type and the button texts, are not read, so the button labels stay fixed.
     */
    public StepperLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mContainer = new FrameLayout(context);
        // The same id on every construction, so fragments restored after recreation find their container.
        mContainer.setId(android.R.id.tabcontent);
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout buttons = new LinearLayout(context);
        mBack = new Button(context);
        mNext = new Button(context);
        mBack.setText("BACK");
        buttons.addView(mBack, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(mNext, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mBack.setOnClickListener(v -> onBack());
        mNext.setOnClickListener(v -> onNext());
    }

    public AbstractFragmentStepAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(AbstractFragmentStepAdapter adapter) {
        mAdapter = adapter;
        showStep(mCurrentStepPosition);
    }

    public void setListener(StepperListener listener) {
        mListener = listener;
        if (mAdapter != null) mListener.onStepSelected(mCurrentStepPosition);
    }

    public int getCurrentStepPosition() {
        return mCurrentStepPosition;
    }

    public void setCurrentStepPosition(int position) {
        if (mAdapter != null) showStep(position);
        else mCurrentStepPosition = position;
    }

    private Step currentStep() {
        return (Step) mAdapter.findStep(mCurrentStepPosition);
    }

    private void showStep(int position) {
        mCurrentStepPosition = position;
        mAdapter.getFragmentManager().beginTransaction()
                .replace(mContainer.getId(), mAdapter.findStep(position), AbstractFragmentStepAdapter.tag(position))
                .commitNowAllowingStateLoss();
        mNext.setText(position == mAdapter.getCount() - 1 ? "COMPLETE" : "NEXT");
        mBack.setVisibility(position == 0 ? INVISIBLE : VISIBLE);
        ((Step) mAdapter.findStep(position)).onSelected();
        if (mListener != null) mListener.onStepSelected(position);
    }

    private void onNext() {
        Step step = currentStep();
        VerificationError error = step.verifyStep();
        if (error != null) {
            step.onError(error);
            if (mListener != null) mListener.onError(error);
        } else if (mCurrentStepPosition == mAdapter.getCount() - 1) {
            if (mListener != null) mListener.onCompleted(mNext);
        } else {
            showStep(mCurrentStepPosition + 1);
        }
    }

    private void onBack() {
        if (mCurrentStepPosition == 0) {
            if (mListener != null) mListener.onReturn();
        } else {
            showStep(mCurrentStepPosition - 1);
        }
    }
}
