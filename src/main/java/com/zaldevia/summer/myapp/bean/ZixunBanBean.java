/*
 * Gson target for a reply that holds two lists at once. banner holds items with only a picture and
 * an article address. channel holds the page's articles, which reuse the news item's fields
 * through HtmlBeanX. code is the reply's status.
 */
package com.zaldevia.summer.myapp.bean;

import java.util.List;

/**
 * A page of an article channel, with its banner: ajaxappchannel.php.
 */
public class ZixunBanBean {

    private int code;
    private BannerBean banner;
    private ChannelBean channel;

    public int getCode() {
        return code;
    }

    public BannerBean getBanner() {
        return banner;
    }

    public ChannelBean getChannel() {
        return channel;
    }

    /**
     * Matches a JSON object named banner that wraps its own html array, which is why the list sits
     * one level down.
     */
    public static class BannerBean {

        private List<HtmlBean> html;

        public List<HtmlBean> getHtml() {
            return html;
        }

        public static class HtmlBean {

            private String litpic;
            private String arcurl;

            public String getLitpic() {
                return litpic;
            }

            public String getArcurl() {
                return arcurl;
            }
        }
    }

    /**
     * Matches the channel object, whose html array holds the article rows.
     */
    public static class ChannelBean {

        private List<HtmlBeanX> html;

        public List<HtmlBeanX> getHtml() {
            return html;
        }

        /** An article, as in a game's news. */
        public static class HtmlBeanX extends NewsBean.HtmlBean {
        }
    }
}
