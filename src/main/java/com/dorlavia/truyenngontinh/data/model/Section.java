/*
 * Pairs a genre with its list of stories; the list is stored as given, not copied.
 */
package com.dorlavia.truyenngontinh.data.model;

import java.util.List;

public class Section {
    public Genre genre;
    public List<Story> stories;

    public Section(Genre genre, List<Story> stories) {
        this.genre = genre;
        this.stories = stories;
    }

    /**
     * Delegates to List.get, so a position outside the list throws.
     */
    public Story getStory(int position) {
        return stories.get(position);
    }
}
