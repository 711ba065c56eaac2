package com.obteto.model.base;

/**
 * 资源ID常量，由资源编译器生成。
 */
public final class R {
    private R() {
    }

    public static final class bool {
        public static final int enable_system_alarm_service_default = 0x7f050003;
        public static final int enable_system_foreground_service_default = 0x7f050004;
        public static final int enable_system_job_service_default = 0x7f050005;
        public static final int workmanager_test_configuration = 0x7f050007;
        private bool() {
        }
    }

    public static final class string {
        public static final int androidx_startup = 0x7f100031;
        public static final int app_name = 0x7f100032;
        private string() {
        }
    }
}
