package com.talsarex.myprayers;

/**
 * This class only exists to trigger data binding generation.
 */
public class DataBindingTriggerClass {
}
