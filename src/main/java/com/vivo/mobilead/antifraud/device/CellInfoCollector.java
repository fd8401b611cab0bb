package com.vivo.mobilead.antifraud.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.CellLocation;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.antifraud.report.AppContextHolder;
import com.vivo.mobilead.antifraud.logging.ReflectionUtils;
import com.vivo.mobilead.antifraud.logging.StringUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

/**
 * 通过反射获取基站信息
 */
public final class CellInfoCollector {
    private Object telephonyService = null;
    private Context context = null;

    public CellInfoCollector() {
        try {
            Context appContext = AppContextHolder.context;
            if (appContext != null) {
                context = appContext;
                this.telephonyService = ReflectionUtils.invoke(appContext, StringUtils.decodeHexString(HexDecryptUtils.decrypt(new byte[]{}, 153)), new Class[]{String.class}, new Object[]{});
            }
        } catch (Exception e) {
        }
    }

    /**
     * 反射调用无参方法并返回int结果
     */
    private static int invokeIntMethod(Object target, String methodName, Object... args) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        int result;
        Method method = target.getClass().getDeclaredMethod(methodName);
        if (!method.isAccessible()) {
            method.setAccessible(true);
        }
        result = ((int) method.invoke(target, args));

        return result;
    }

    /**
     * 组装基站信息
     * @param cellInfoList: CellInfo集合
     * @return 第一个可解析的基站位置, 无则为null
     */
    private CellLocation buildCellLocation(List<?> cellInfoList) {
        if (cellInfoList == null || cellInfoList.isEmpty()) {
            return null;
        }
        CdmaCellLocation cdmaCellLocation = null;
        GsmCellLocation gsmCellLocation = null;
        int type = 0; // 1-3: GSM类位置, 4: CDMA位置
        ClassLoader cl = ClassLoader.getSystemClassLoader();
        int size = cellInfoList.size();
        for (int i = 0; i < size; i++) {
            Object cellInfo = cellInfoList.get(i);
            if (cellInfo == null) continue;
            try {
                Class<?> firstGsmInfoClass = cl.loadClass(StringUtils.decodeHexString(Base64DecryptUtils.decrypt(new byte[]{}, 193)));
                Class<?> secondGsmInfoClass = cl.loadClass(StringUtils.decodeHexString(HexDecryptUtils.decrypt(new byte[]{}, 50)));
                Class<?> thirdGsmInfoClass = cl.loadClass(StringUtils.decodeHexString(Base64DecryptUtils.decrypt(new byte[]{}, 114)));
                Class<?> cdmaInfoClass = cl.loadClass(StringUtils.decodeHexString(HexDecryptUtils.decrypt(new byte[]{}, 162)));

                if (firstGsmInfoClass.isInstance(cellInfo)) {
                    type = 1;
                } else if (secondGsmInfoClass.isInstance(cellInfo)) {
                    type = 2;
                } else if (thirdGsmInfoClass.isInstance(cellInfo)) {
                    type = 3;
                } else if (cdmaInfoClass.isInstance(cellInfo)) {
                    type = 4;
                } else {
                    type = 0;
                }

                if (type <= 0) continue;

                Object cellDetails = invokeMethod(type == 1 ? firstGsmInfoClass.cast(cellInfo) : (type == 2 ? secondGsmInfoClass.cast(cellInfo) : (type == 3 ? thirdGsmInfoClass.cast(cellInfo) : cdmaInfoClass.cast(cellInfo))), StringUtils.decodeHexString(Base64DecryptUtils.decrypt(new byte[]{}, 44)));
                if (cellDetails == null) continue;

                if (type == 4) {
                    cdmaCellLocation = new CdmaCellLocation();
                    int systemId = invokeIntMethod(cellDetails, StringUtils.decodeHexString(Base64DecryptUtils.decrypt(new byte[]{}, 243)));
                    int networkId = invokeIntMethod(cellDetails, StringUtils.decodeHexString(HexDecryptUtils.decrypt(new byte[]{}, 6)));
                    int baseStationId = invokeIntMethod(cellDetails, StringUtils.decodeHexString(Base64DecryptUtils.decrypt(new byte[]{}, 95)));
                    int baseStationLonitude = invokeIntMethod(cellDetails, StringUtils.decodeHexString(Base64DecryptUtils.decrypt(new byte[]{}, 180)));
                    int baseStationLatitude = invokeIntMethod(cellDetails, StringUtils.decodeHexString(Base64DecryptUtils.decrypt(new byte[]{}, 216)));

                    cdmaCellLocation.setCellLocationData(baseStationId, baseStationLatitude, baseStationLonitude, systemId, networkId);
                    break;
                } else {
                    int lac;
                    int cid;
                    if (type == 3) {
                        lac = invokeIntMethod(cellDetails, StringUtils.decodeHexString(HexDecryptUtils.decrypt(new byte[]{}, 220)));
                        cid = invokeIntMethod(cellDetails, StringUtils.decodeHexString(Base64DecryptUtils.decrypt(new byte[]{}, 20)));
                        gsmCellLocation = new GsmCellLocation();
                    } else {
                        lac = invokeIntMethod(cellDetails, StringUtils.decodeHexString(HexDecryptUtils.decrypt(new byte[]{}, 114)));
                        cid = invokeIntMethod(cellDetails, StringUtils.decodeHexString(Base64DecryptUtils.decrypt(new byte[]{}, 103)));
                        gsmCellLocation = new GsmCellLocation();
                    }

                    gsmCellLocation.setLacAndCid(lac, cid);
                    break;
                }
            } catch (Exception e) {
            }
        }
        return type == 4 ? cdmaCellLocation : gsmCellLocation;
    }

    /**
     * 获取系统级别的Service
     * @param serviceName 服务名
     * @return 服务对象, 失败时为null
     */
    private Object getSystemService(String serviceName) {
        Object result = null;
        try {
            if (context != null) {
                result = ReflectionUtils.invoke(context.getApplicationContext(), StringUtils.decodeHexString(HexDecryptUtils.decrypt(new byte[]{}, 200)), new Class[]{String.class}, new Object[]{serviceName});
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 按检测到的模式获取 TelephonyService 对象
     * @return 服务对象, 失败时为null
     */
    private Object getTelephonyService() {
        String serviceName = null;
        switch (detectTelephonyMode()) {
            case 0:
                serviceName = StringUtils.decodeHexString(Base64DecryptUtils.decrypt(new byte[]{}, 43));
                break;
            case 1:
                serviceName = StringUtils.decodeHexString(Base64DecryptUtils.decrypt(new byte[]{}, 29));
                break;
            case 2:
                serviceName = StringUtils.decodeHexString(HexDecryptUtils.decrypt(new byte[]{}, 186));
                break;
            default: return null;
        }
        return getSystemService(serviceName);
    }

    /**
     * 按检测到的模式加载 Telephony 接口类
     * @return 加载到的类, 失败时为null
     */
    private Class<?> loadTelephonyClass() {
        String className = null;
        ClassLoader cl = ClassLoader.getSystemClassLoader();
        switch (detectTelephonyMode()) {
            case 0:
                className = StringUtils.decodeHexString(Base64DecryptUtils.decrypt(new byte[]{}, 220));
                break;
            case 1:
                className = StringUtils.decodeHexString(HexDecryptUtils.decrypt(new byte[]{}, 32));
                break;
            case 2:
                className = StringUtils.decodeHexString(HexDecryptUtils.decrypt(new byte[]{}, 77));
                break;
            default: className = null;
        }

        Class<?> telephonyClass = null;
        try {
            telephonyClass = cl.loadClass(className);
        } catch (Exception e) {
        }
        return telephonyClass;
    }

    /**
     * 检测 TelephonyMode
     * @return 1或2: 对应类存在, 0: 都不存在, -1001: 无权访问
     */
    private static int detectTelephonyMode() {
        try {
            Class.forName(StringUtils.decodeHexString(HexDecryptUtils.decrypt(new byte[]{}, 197)));
            return 1;
        } catch (Exception e) {
            try {
                Class.forName(StringUtils.decodeHexString(Base64DecryptUtils.decrypt(new byte[]{}, 80)));
                return 2;
            } catch (SecurityException e1) {
                return -1001;
            } catch (Exception e1) {
                return 0;
            }
        }
    }

    /**
     * 反射调用方法
     * @param target 调用对象
     * @param methodName: 方法名
     * @param args: 参数, Integer按int匹配
     * @return 方法返回值
     */
    private static Object invokeMethod(Object target, String methodName, Object... args) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class<?> targetClass = target.getClass();
        Class<?>[] types = new Class<?>[args.length];
        for (int i = 0, length = args.length; i < length; i++) {
            types[i] = args[i].getClass();
            if (types[i] == Integer.class) {
                types[i] = int.class;
            }
        }
        Object result;
        Method method = targetClass.getDeclaredMethod(methodName, types);
        if (!method.isAccessible()) {
            method.setAccessible(true);
        }
        result = method.invoke(target, args);

        return result;
    }

    /**
     * 获取位置信息
     * @return 基站位置, 失败时为null
     */
    private CellLocation getCellLocation() {
        CellLocation cellLocation = null;
        try {
            Object telephony = null;
            switch (detectTelephonyMode()) {
                case 0:
                    telephony = getSystemService(StringUtils.decodeHexString(HexDecryptUtils.decrypt(new byte[]{}, 105)));
                    break;
                case 1:
                    telephony = getSystemService(StringUtils.decodeHexString(HexDecryptUtils.decrypt(new byte[]{}, 237)));
                    break;
                case 2:
                    telephony = getSystemService(StringUtils.decodeHexString(Base64DecryptUtils.decrypt(new byte[]{}, 97)));
                    break;
                default:
                    telephony = null;
                    break;
            }
            if (telephony == null) {
                return null;
            }

            Class<?> classTelephony = loadTelephonyClass();
            if (classTelephony.isInstance(telephony)) {
                Object object = classTelephony.cast(telephony);

                String methodName = StringUtils.decodeHexString(Base64DecryptUtils.decrypt(new byte[]{}, 253));
                Object result = null;
                try {
                    result = invokeMethod(object, methodName);
                } catch (Exception e) {
                }
                if (result == null) {
                    try {
                        result = invokeMethod(object, methodName, 0);
                        if (result == null) {
                            result = invokeMethod(object, methodName, 1);
                        }
                    } catch (Exception e) {
                    }
                }
                if (result == null) {
                    methodName = StringUtils.decodeHexString(HexDecryptUtils.decrypt(new byte[]{}, 137));
                    try {
                        result = invokeMethod(object, methodName, 1);
                    } catch (Exception e) {
                    }
                }
                if (result == null) {
                    methodName = StringUtils.decodeHexString(Base64DecryptUtils.decrypt(new byte[]{}, 193));
                    List<?> cellInfos = null;
                    try {
                        cellInfos = (List<?>) invokeMethod(object, methodName);
                    } catch (Exception e) {
                    }
                    result = buildCellLocation(cellInfos);
                }
                cellLocation = result != null ? (CellLocation) result : null;
            }
            return cellLocation;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 获取基站信息, 出现异常时写入错误码
     * @return 基站信息
     */
    public final HashMap<String, String> getCellInfo() {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        String cellInfoCode = "";
        try {
            PackageManager packageManager = context.getPackageManager();

            int checkPermission = packageManager.checkPermission(Base64DecryptUtils.decrypt(new byte[]{}, 185), context.getPackageName());
            int checkOtherPermission = packageManager.checkPermission(HexDecryptUtils.decrypt(new byte[]{}, 118), context.getPackageName());
            if (checkPermission != 0 && checkOtherPermission != 0) {
                return hashMap;
            }
            cellInfoCode = StringUtils.decodeHexString(Base64DecryptUtils.decrypt(new byte[]{}, 41));
            CellLocation cell = getCellLocation();
            if (cell == null && telephonyService != null) {
                cell = (CellLocation) ReflectionUtils.invoke(telephonyService, StringUtils.decodeHexString(Base64DecryptUtils.decrypt(new byte[]{}, 225)));
            }
            if (cell == null) {
                return hashMap;
            }
            if (cell instanceof GsmCellLocation) {
                hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 86), StringUtils.decodeHexString(HexDecryptUtils.decrypt(new byte[]{}, 77)));
                GsmCellLocation gsmCellLocation = (GsmCellLocation) cell;
                hashMap.put(StringUtils.decodeHexString(Base64DecryptUtils.decrypt(new byte[]{}, 88)), String.valueOf(gsmCellLocation.getCid()));
                hashMap.put(StringUtils.decodeHexString(HexDecryptUtils.decrypt(new byte[]{}, 133)), String.valueOf(gsmCellLocation.getLac()));
            } else if (cell instanceof CdmaCellLocation) {
                hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 148), StringUtils.decodeHexString(Base64DecryptUtils.decrypt(new byte[]{}, 218)));
                CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) cell;
                hashMap.put(StringUtils.decodeHexString(HexDecryptUtils.decrypt(new byte[]{}, 32)), String.valueOf(cdmaCellLocation.getBaseStationId()));
                hashMap.put(StringUtils.decodeHexString(Base64DecryptUtils.decrypt(new byte[]{}, 239)), String.valueOf(cdmaCellLocation.getNetworkId()));
                hashMap.put(StringUtils.decodeHexString(HexDecryptUtils.decrypt(new byte[]{}, 11)), String.valueOf(cdmaCellLocation.getSystemId()));
                hashMap.put(StringUtils.decodeHexString(HexDecryptUtils.decrypt(new byte[]{}, 248)), String.valueOf(cdmaCellLocation.getBaseStationLatitude()));
                hashMap.put(StringUtils.decodeHexString(Base64DecryptUtils.decrypt(new byte[]{}, 99)), String.valueOf(cdmaCellLocation.getBaseStationLongitude()));
            }
        } catch (Exception e) {
            hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 37), cellInfoCode);
        }
        return hashMap;
    }
}
