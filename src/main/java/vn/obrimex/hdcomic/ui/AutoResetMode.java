/*
 * Groups four int constants for an auto-reset mode, together with a parser that maps any int to
 * one of them.
 */
package vn.obrimex.hdcomic.ui;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * With source retention, the annotation is dropped at compile time and only the constants remain
 * in use.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface AutoResetMode {
    int OVER = 1;
    int UNDER = 0;
    int ALWAYS = 2;
    int NEVER = 3;
    /**
     * Maps an int to an AutoResetMode value; unknown values become UNDER.
     */
    class Parser {

        /**
         * For example, fromInt(2) returns ALWAYS, while fromInt(7) reaches default and falls
         * through to return UNDER.
         */
        public static int fromInt(int statusInt) {
            switch (statusInt) {
                case OVER:
                    return OVER;
                case ALWAYS:
                    return ALWAYS;
                case NEVER:
                    return NEVER;
                default:
                case UNDER:
                    return UNDER;
            }
        }
    }
}
