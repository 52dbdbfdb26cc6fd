/*
 * Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which no registry here serves.
 * A plain stand-in that lets the app run: every load answers with a placeholder ad.
 * The reasons a user may give for not wanting an ad.
 */
package com.bytedance.sdk.openadsdk;

import java.util.List;

public class DislikeInfo {
    private final List<FilterWord> filterWords;

    DislikeInfo(List<FilterWord> filterWords) {
        this.filterWords = filterWords;
    }

    public List<FilterWord> getFilterWords() {
        return filterWords;
    }

    /** The stand-in's ads carry no personalization prompt. */
    public Object getPersonalizationPrompt() {
        return null;
    }
}
