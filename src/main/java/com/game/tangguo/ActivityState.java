/*
 * Declares a pair of pause and resume callbacks for implementing classes to supply.
 */
package com.game.tangguo;

public interface ActivityState {
    void act_pause();

    void act_resume();
}
