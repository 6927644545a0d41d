/* Stand-in for stepstone's material-stepper (not served): a page of a StepperLayout. */
package com.stepstone.stepper;

public interface Step {
    VerificationError verifyStep();

    void onSelected();

    void onError(VerificationError error);
}
