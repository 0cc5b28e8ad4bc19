/*
 * Declares the remote-config boolean flag "show_question_screen", with true as default, through
 * the static instance flag.
 */
package app.ads.config;

import remoteconfig.ConfigFlag;

public final class ShowQuestionScreenFlag extends ConfigFlag {
    public static final ShowQuestionScreenFlag flag = new ShowQuestionScreenFlag("show_question_screen", true);

    public ShowQuestionScreenFlag(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
