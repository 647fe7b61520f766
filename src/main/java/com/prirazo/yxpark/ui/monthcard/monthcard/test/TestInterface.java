/*
 * Interface with one constant string and one no-argument method for implementers to supply.
 */
package com.prirazo.yxpark.ui.monthcard.monthcard.test;

public interface TestInterface {

    String Test = "test";

    void theTest();
}
