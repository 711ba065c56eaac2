/*
 * Translates one set of integer weather codes into two other code sets through fixed switch
 * tables. Both methods list the same 47 input codes but differ in their outputs and in how they
 * group the inputs. WeatherConversion returns its result as a string and falls back to 100, while
 * WeatherConversionS6Pro returns an int and falls back to 800.
 */
package com.evritro.lenovo.smart.util;

public class WeatherCodeUtils {
    // 将天气代码转换为SmartBand使用的天气代码，未匹配的返回100

    public static String WeatherConversion(int weatherId) {
        switch (weatherId) {
            case 1006:
                weatherId = 101;
                break;
            case 1003:
                weatherId = 103;
                break;
            case 1009:
                weatherId = 104;
                break;
            // Grouped labels fall through to one shared assignment, so 1171, 1168, 1153, 1150 and
            // 1072 all give 309.
            case 1171:
            case 1168:
            case 1153:
            case 1150:
            case 1072:
                weatherId = 309;
                break;
            case 1189:
            case 1186:
                weatherId = 306;
                break;
            case 1195:
            case 1192:
            case 1246:
                weatherId = 310;
                break;
            case 1201:
            case 1198:
                weatherId = 313;
                break;
            case 1279:
            case 1066:
                weatherId = 400;
                break;
            case 1204:
            case 1069:
                weatherId = 404;
                break;
            // 1207 has its own case but yields the same 404 as 1204 and 1069 above; 1135 and 1147
            // below, and 1237 and 1264, likewise share outputs through separate cases.
            case 1207:
                weatherId = 404;
                break;
            case 1213:
            case 1210:
            case 1219:
            case 1216:
                weatherId = 401;
                break;
            case 1258:
                weatherId = 407;
                break;
            case 1225:
            case 1222:
            case 1282:
            case 1114:
                weatherId = 402;
                break;
            case 1117:
                weatherId = 403;
                break;
            case 1252:
            case 1249:
                weatherId = 406;
                break;
            case 1135:
                weatherId = 501;
                break;
            case 1147:
                weatherId = 501;
                break;
            case 1237:
                weatherId = 304;
                break;
            case 1264:
                weatherId = 304;
                break;
            case 1276:
            case 1273:
            case 1087:
                weatherId = 302;
                break;
            case 1063:
            case 1180:
            case 1183:
            case 1255:
            case 1240:
                weatherId = 305;
                break;
            case 1261:
                weatherId = 300;
                break;
            case 1243:
                weatherId = 307;
                break;
            case 1030:
                weatherId = 500;
                break;
            // Any code not listed, including zero or a negative value, becomes 100.
            default:
                weatherId = 100;
                break;
        }
        return String.valueOf(weatherId);
    }

    /**
     * The output numbers form a set separate from WeatherConversion's: 500 comes from 1030 there
     * but from 1063 here, where 1030 gives 701.
     */
    public static int WeatherConversionS6Pro(int weatherId) {
        switch (weatherId) {
            case 1003:
                weatherId = 801;
                break;
            case 1006:
                weatherId = 802;
                break;
            case 1009:
                weatherId = 804;
                break;
            case 1279:
            case 1210:
            case 1213:
            case 1216:
            case 1219:
            case 1066:
                weatherId = 600;
                break;
            case 1063:
            case 1180:
            case 1183:
            case 1255:
            case 1240:
                weatherId = 500;
                break;
            // This table groups more coarsely: 1030, 1135 and 1147 share 701, while the other
            // method splits them into 500 and 501.
            case 1030:
            case 1135:
            case 1147:
                weatherId = 701;
                break;
            case 1072:
            case 1150:
            case 1153:
            case 1168:
            case 1171:
                weatherId = 300;
                break;
            case 1069:
            case 1204:
                weatherId = 613;
                break;
            case 1207:
                weatherId = 613;
                break;
            case 1087:
            case 1276:
            case 1273:
                weatherId = 211;
                break;
            case 1117:
                weatherId = 602;
                break;
            case 1114:
            case 1222:
            case 1225:
            case 1282:
                weatherId = 601;
                break;
            case 1186:
            case 1189:
                weatherId = 501;
                break;
            // 1237 and 1264 join 1192, 1195 and 1246 at 504 here, though the other method gives
            // them 304 instead of 310.
            case 1192:
            case 1195:
            case 1246:
            case 1237:
            case 1264:
                weatherId = 504;
                break;
            case 1198:
            case 1201:
                weatherId = 511;
                break;
            case 1258:
                weatherId = 621;
                break;
            // Four inputs that the other method maps to 307, 406 and 300 all become 503 here.
            case 1243:
            case 1249:
            case 1252:
            case 1261:
                weatherId = 503;
                break;
            // Unlisted codes fall back to 800, not to 100 as in WeatherConversion.
            default:
                weatherId = 800;
                break;
        }
        return weatherId;
    }
}
