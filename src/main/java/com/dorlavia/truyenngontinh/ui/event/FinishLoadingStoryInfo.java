/*
 * Event posted on the event bus with a story whose info has finished loading.
 */
package com.dorlavia.truyenngontinh.ui.event;

import com.dorlavia.truyenngontinh.data.model.Story;

public class FinishLoadingStoryInfo {

    public Story story;

    public FinishLoadingStoryInfo(Story story) {
        this.story = story;
    }

}
