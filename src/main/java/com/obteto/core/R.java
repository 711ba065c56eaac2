package com.obteto.core;

public final class R {
    private R() {
    }

    ;

    public static final class bool {
        private bool() {
        }

        ;

        public static final int enable_system_alarm_service_default = 0x7f030003; //可以访问：R.bool.enable_system_alarm_service_default
        public static final int enable_system_foreground_service_default = 0x7f030004;//可以访问：R.bool.enable_system_foreground_service_default
        public static final int enable_system_job_service_default = 0x7f030005; //可以访问：R.bool.enable_system_job_service_default
        public static final int workmanager_test_configuration = 0x7f030007; //可以访问：R.bool.workmanager_test_configuration
    }

    public static final class string {
        private string() {
        }

        ;

        public static final int androidx_startup = 0x7f100031;//可以访问：R.string.androidx_startup
        public static final int app_name = 0x7f100032;//可以访问：R.string.app_name
    }

}
