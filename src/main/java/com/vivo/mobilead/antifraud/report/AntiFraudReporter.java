/*
 * Builds the JSON request body for an anti-fraud error report, kept in one shared instance reached
 * through a nested holder class. buildErrorReport fills a ReportData with fixed decoded values, OS
 * release and model from Build, the app and position ids from the captured option, and three ids
 * from DeviceIdManager2, then adds a truncated stack trace. That record is serialized and
 * encrypted by IoUtils, and the encrypted text is placed in an outer JSONObject beside the report
 * id and other fields.
 */
package com.vivo.mobilead.antifraud.report;

import android.os.Build;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.identity.DeviceIdManager2;
import com.vivo.mobilead.antifraud.identity.ReportData;
import com.vivo.mobilead.antifraud.logging.IoUtils;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONObject;

/**
 * Builds anti-fraud sdk error reports
 */
public final class AntiFraudReporter {

  /**
   * options taken from {@link VivoAntiFraud#option} at construction
   */
  private VivoAntiFraud.VivoOption option;

  private AntiFraudReporter() {
    // The reference is copied once when the singleton is built, so reassigning
    // VivoAntiFraud.option later does not change what this reporter uses; it stays null if the
    // option was unset at that moment.
    this.option = VivoAntiFraud.option;
  }

  /**
   * get anti-fraud reporter
   *
   * @return AntiFraudReporter
   */
  public static AntiFraudReporter getInstance() {
    // The holder class is initialized by the JVM on first use, so INSTANCE is created lazily and
    // exactly once, even across threads.
    return SingletonHolder.getInstance();
  }

  /**
   * Build base report data
   *
   * @return ReportData
   */
  private ReportData buildBaseInfo() {
    ReportData reportData = new ReportData();
    reportData.setAppId(Base64DecryptUtils.decrypt(new byte[]{}, 143));
    reportData.setPackageName(Base64DecryptUtils.decrypt(new byte[]{}, 41));
    reportData.setSdkVersion(Base64DecryptUtils.decrypt(new byte[]{}, 249));

    reportData.setOsVersion(Build.VERSION.RELEASE);
    reportData.setDeviceModel(Build.MODEL);

    if (null != option) {
      reportData.setOptionAppId(option.getAppId());
      reportData.setOptionPosId(option.getPosId());
    }
    reportData.setPackageHashId(DeviceIdManager2.getInstance().getPackageHashId());
    reportData.setFileSourceId(DeviceIdManager2.getInstance().getFileSourceId());
    reportData.setFirstAvailableId(DeviceIdManager2.getInstance().getFirstAvailableId());

    return reportData;
  }

  private static String stackTraceToString(Throwable throwable) {
    // A null throwable yields an empty trace rather than an exception.
    if (throwable == null) {
      return "";
    }
    try {
      StringWriter errorsWriter = new StringWriter();
      PrintWriter pw = new PrintWriter(errorsWriter);
      Throwable tempThrowable = throwable;
      // Prints the throwable and then each cause in turn, stopping when getCause returns null.
      do {
        tempThrowable.printStackTrace(pw);
        tempThrowable = tempThrowable.getCause();
      } while (tempThrowable != null);
      pw.close();
      String stackStr = errorsWriter.toString();
      // Caps the text at 4096 characters; a 5000-character trace keeps its first 4096.
      if (stackStr.length() > 4096) {
        stackStr = stackStr.substring(0, 4096);
      }
      return stackStr;
    } catch (Exception e) {
      return "";
    }
  }

  /**
   * Build ErrorReport
   *
   * @param throwable error
   * @return JSON request body, or the thrown error's text if building fails
   */
  public final String buildErrorReport(Throwable throwable) {
    try {
      ReportData reportData = new ReportData();
      reportData.setAppId(Base64DecryptUtils.decrypt(new byte[]{}, 219));
      reportData.setPackageName(HexDecryptUtils.decrypt(new byte[]{}, 59));
      reportData.setSdkVersion(Base64DecryptUtils.decrypt(new byte[]{}, 29));

      reportData.setOsVersion(Build.VERSION.RELEASE);
      reportData.setDeviceModel(Build.MODEL);

      // With no option, the option app and position ids stay unset and no position id is added to
      // the request body.
      if (null != option) {
        reportData.setOptionAppId(option.getAppId());
        reportData.setOptionPosId(option.getPosId());
      }
      reportData.setPackageHashId(DeviceIdManager2.getInstance().getPackageHashId());
      reportData.setFileSourceId(DeviceIdManager2.getInstance().getFileSourceId());
      reportData.setFirstAvailableId(DeviceIdManager2.getInstance().getFirstAvailableId());

      reportData.setStackTrace(stackTraceToString(throwable));

      String reportBody = IoUtils.serialize(reportData).toString();
      // getBytes() uses the platform default charset, so the encrypted payload depends on it.
      reportBody = IoUtils.encrypt(reportBody.getBytes());
      JSONObject requestBody = new JSONObject();
      requestBody.put(Base64DecryptUtils.decrypt(new byte[]{}, 16 ), reportData.getReportId());
      requestBody.put(HexDecryptUtils.decrypt(new byte[]{}, 107 ), HexDecryptUtils.decrypt(new byte[]{}, 61 ));
      if (null != option) {
        requestBody.put(Base64DecryptUtils.decrypt(new byte[]{}, 164 ), option.getPosId());
      }
      requestBody.put(Base64DecryptUtils.decrypt(new byte[]{}, 8 ), 1);
      requestBody.put(Base64DecryptUtils.decrypt(new byte[]{}, 181 ), reportBody);

      String key = HexDecryptUtils.decrypt(new byte[]{}, 237);
      requestBody.put(key, "");
      requestBody.put(HexDecryptUtils.decrypt(new byte[]{}, 28 ), "");

      String reqBodyStr = requestBody.toString();
      return reqBodyStr;
    } catch (Throwable e) {
      return e.toString();
    }
  }

  /**
   * static singleton holder
   */
  public static final class SingletonHolder {

    private final static AntiFraudReporter INSTANCE = new AntiFraudReporter();

    private SingletonHolder() {
    }

    /**
     * get singleton
     */
    public static AntiFraudReporter getInstance() {
      return INSTANCE;
    }
  }

}
