/*
 * Gson target for the list of game channels, holding a status code and the channels, each with an
 * appid and a title. Gson fills the private fields by reflection; there are no setters.
 */
package com.zaldevia.summer.myapp.bean;

import java.util.List;

/**
 * The game channels: appgamechannels.php.
 */
public class GameBean {

    private int code;
    private List<HtmlBean> html;

    public int getCode() {
        return code;
    }

    public List<HtmlBean> getHtml() {
        return html;
    }

    public static class HtmlBean {

        private String appid;
        private String title;

        public String getAppid() {
            return appid;
        }

        public String getTitle() {
            return title;
        }
    }
}
