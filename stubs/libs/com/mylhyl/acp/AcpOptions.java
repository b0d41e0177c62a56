// Stand-in for Acp's AcpOptions (com.mylhyl.acp): the permissions to check and the texts shown on denial.
package com.mylhyl.acp;

public class AcpOptions {
    String deniedCloseBtn, deniedMessage, deniedSettingBtn;
    String[] permissions = new String[0];

    public static class Builder {
        private final AcpOptions options = new AcpOptions();

        /**
         * The rationale text and button are ignored, since this stub never shows Acp's rationale
         * dialog.
         */
        public Builder setRationalMessage(String text) {
            return this;
        }

        public Builder setRationalBtn(String text) {
            return this;
        }

        public Builder setDeniedCloseBtn(String text) {
            options.deniedCloseBtn = text;
            return this;
        }

        public Builder setDeniedMessage(String text) {
            options.deniedMessage = text;
            return this;
        }

        public Builder setDeniedSettingBtn(String text) {
            options.deniedSettingBtn = text;
            return this;
        }

        public Builder setPermissions(String... permissions) {
            options.permissions = permissions;
            return this;
        }

        public AcpOptions build() {
            return options;
        }
    }
}
