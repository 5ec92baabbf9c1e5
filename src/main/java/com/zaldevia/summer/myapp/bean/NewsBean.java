/*
 * Gson target for a page of news results: a code and articles, each with a title, a litpic picture
 * and an arcurl address. HtmlBean is also the base that channel articles extend, so both lists
 * bind the same way.
 */
package com.zaldevia.summer.myapp.bean;

import java.util.List;

/**
 * A page of a game's news: appgamesmsearch.php with type "1".
 */
public class NewsBean {

    private int code;
    private List<HtmlBean> html;

    public int getCode() {
        return code;
    }

    public List<HtmlBean> getHtml() {
        return html;
    }

    public static class HtmlBean {

        private String title;
        private String litpic;
        private String arcurl;

        public String getTitle() {
            return title;
        }

        public String getLitpic() {
            return litpic;
        }

        public String getArcurl() {
            return arcurl;
        }
    }
}
