/*
 * Holds an action string and a single ParamsBean made up of solrorix, token, tpe, lang, push and a
 * did list of strings, all plain text. Neither class has a table mapping, unlike the other nested
 * ParamsBean classes here, so this is a message shape only.
 */
package com.solrorix.fsrank.healthyfatscale.bean;

import java.util.List;

public class TokenBandAll {

    private String action;
    /**
     * Unlike FatDataHome and MiniFatDataHome, params here is one bean rather than a list, and
     * there is no error field.
     */
    private ParamsBean params;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public ParamsBean getParams() {
        return params;
    }

    public void setParams(ParamsBean params) {
        this.params = params;
    }

    @Override
    public String toString() {
        return "TokenBandAll{" +
                "action='" + action + '\'' +
                ", params=" + params +
                '}';
    }

    public static class ParamsBean {

        private String solrorix;
        private String token;
        private String tpe;
        private String lang;
        private String push;
        /**
         * setDid stores the list reference itself and getDid returns it, so a caller that changes
         * the list after setDid changes this bean too; did is null until set.
         */
        private List<String> did;

        public String getSolrorix() {
            return solrorix;
        }

        public void setSolrorix(String solrorix) {
            this.solrorix = solrorix;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getTpe() {
            return tpe;
        }

        public void setTpe(String tpe) {
            this.tpe = tpe;
        }

        public String getLang() {
            return lang;
        }

        public void setLang(String lang) {
            this.lang = lang;
        }

        public String getPush() {
            return push;
        }

        public void setPush(String push) {
            this.push = push;
        }

        public List<String> getDid() {
            return did;
        }

        @Override
        public String toString() {
            // The log text labels solrorix as fsrank.
            return "ParamsBean{" +
                    "fsrank='" + solrorix + '\'' +
                    ", token='" + token + '\'' +
                    ", tpe='" + tpe + '\'' +
                    ", lang='" + lang + '\'' +
                    ", push='" + push + '\'' +
                    ", did=" + did +
                    '}';
        }

        public void setDid(List<String> did) {
            this.did = did;
        }
    }
}
