/*
 * Empty event posted on the event bus when story info starts loading; ChapFragment clears its list
 * when it arrives.
 */
package com.dorlavia.truyenngontinh.ui.event;

public class StartLoadingStoryInfo {

    public StartLoadingStoryInfo() {
    }

}
