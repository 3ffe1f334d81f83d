/*
 * Reads the topic list that a member advertises in its membership payload: topic names separated
 * by single spaces, encoded as UTF-16.
 */
package com.lorririo.messaging.tribes;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TribesEncodingHelper {

    public List<String> getTopicList(byte[] payload) {
        List<String> topics = new ArrayList<String>();
        if (payload != null && payload.length > 0) {
            try {
                String names = new String(payload, "UTF-16");
                if (names.length() > 0) {
                    topics.addAll(Arrays.asList(names.split(" ")));
                }
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return topics;
    }
}
