/*
 * Gson target for one page of a channel's games, where each game carries an id, a title and a
 * litpic picture address. HtmlBean is Serializable so that a game can travel in an Intent extra to
 * GameDetailActivity.
 */
package com.zaldevia.summer.myapp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of a game channel's games: appgamechannel.php.
 */
public class GamellBean {

    private int code;
    private List<HtmlBean> html;

    public int getCode() {
        return code;
    }

    public List<HtmlBean> getHtml() {
        return html;
    }

    public static class HtmlBean implements Serializable {

        private String id;
        private String title;
        private String litpic;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getLitpic() {
            return litpic;
        }
    }
}
