/*
 * Obtains and caches a device identifier for the SDK, through one process-wide instance from the
 * nested holder. The poll task waits in one-second steps for the device to become ready, then runs
 * a ReportTask on the shared RequestState. That task pulls a token from getFlagKey and an app id
 * from getAppId and posts them, and the response handler routes the reply to handleResponse. A
 * successful reply stores the server id in AppContextHolder.serverId, which getDeviceId reads
 * first before falling back to locally derived ids. Failures are cached for later resend and
 * reported to the server-id callback as a negative code.
 */
package com.vivo.mobilead.antifraud.identity;

import android.text.TextUtils;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.core.AntiFraudConfig;
import com.vivo.mobilead.antifraud.report.AntiFraudReporter;
import com.vivo.mobilead.antifraud.report.AppContextHolder;
import com.vivo.mobilead.antifraud.core.ConfigManager;
import com.vivo.mobilead.antifraud.core.cache.FailedRequestCache;
import com.vivo.mobilead.antifraud.core.policy.PollPolicy;
import com.vivo.mobilead.antifraud.device.DeviceState;
import com.vivo.mobilead.antifraud.net.HttpClient;
import com.vivo.mobilead.antifraud.task.BaseTask;
import com.vivo.mobilead.antifraud.task.TaskScheduler;
import com.vivo.mobilead.antifraud.logging.IoUtils;
import com.vivo.mobilead.antifraud.logging.StringUtils;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class DeviceIdManager implements FlagKeySource, AppIdSource {
   /**
    * Single request context shared by every poll and report; it holds this instance as both the
    * flag-key and app-id source.
    */
   private RequestState requestState;
   /**
    * Counts one-second waits for device readiness; reset to zero once a report is issued.
    */
   private AtomicInteger retryCount = new AtomicInteger(0);
   private BaseTask pollTask;
   private HttpClient.ResponseCallback responseHandler;

   private DeviceIdManager() {
      final DeviceIdManager manager = this;
      // Because of short-circuit evaluation, the counter only increments while a limit is
      // configured and the device is not ready. With a limit of 3, waits 1 to 3 reschedule, the
      // fourth check yields 4, and the report goes ahead.
      this.pollTask = new BaseTask(true, 1) {
         @Override
         public final void run() {
            try {
               AntiFraudConfig config = ConfigManager.getInstance().getConfig();
               // While the device is not ready, retry every second up to the configured limit
               if (config != null && config.getMaxRetryCount() > 0
                     && !DeviceState.isReady()
                     && DeviceIdManager.getRetryCount(manager).incrementAndGet() <= config.getMaxRetryCount()) {
                  TaskScheduler.getInstance().schedule(this, 1, 1000L, false);
                  return;
               }
               DeviceIdManager.getRetryCount(manager).set(0);
               RequestState state = DeviceIdManager.getRequestState(manager);
               boolean sticky = state.sticky;
               if (VivoAntiFraud.option.isReportEnabled()) {
                  new ReportTask(state, sticky, state.priority, false, 0L, false).execute();
               }
            } catch (Exception e) {
            }
         }
      };
      // Receives the server reply for the report post; code 1100 is the only code that reaches
      // handleResponse.
      this.responseHandler = new HttpClient.ResponseCallback<Object>(true, 2) {
         @Override
         public final void onResponse(String response) {
            try {
               JSONObject object = new JSONObject(response);
               int code = object.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 211));
               if (code != 1100) {
                  onFailure("", code);
                  return;
               }
               // Even a successful reply is rejected once the request has timed out, so a late id
               // is never stored.
               if (this.requestInfo.timedOut) {
                  VivoAntiFraud.getServerIdCallback().onError(-3);
                  return;
               }
               if (!manager.handleResponse(object)) {
                  onFailure("", code);
               }
            } catch (Exception e) {
            }
         }

         @Override
         public final boolean onFailure(String message, int code) {
            if (code == 1902) {
               HttpClient.RequestInfo info = this.requestInfo;
               // Regenerate the request body when another attempt is still allowed
               if (info.retryCount + 1 < info.maxRetries) {
                  int flags = VivoAntiFraud.option.isMetaTrackEnabled() ? 1 : 0;
                  String localToken = LocalIdProvider.getInstance().getLocalToken(flags);
                  this.requestInfo.body = localToken.getBytes();
               }
            }
            // The base class decides whether retries are exhausted; only then is the body cached
            // for resend and the error reported.
            boolean handled = super.onFailure(message, code);
            if (handled) {
               FailedRequestCache.getInstance().save(new String(this.requestInfo.body), this.requestInfo.url);
               // Maps client failure codes 0/1 to -1, 2/3 to -2 and everything else to -3
               int errorCode = code != 0 && code != 1 ? code != 2 && code != 3 ? -3 : -2 : -1;
               if (VivoAntiFraud.getServerIdCallback() != null) {
                  VivoAntiFraud.getServerIdCallback().onError(errorCode);
               }
            }
            return handled;
         }
      };
      // Other callers build RequestState with their own sticky and priority, but this constructor
      // stores true and 1 regardless of what is passed.
      this.requestState = new RequestState(this, this, true, 1, this.responseHandler, "");
   }

   public static DeviceIdManager getInstance() {
      return DeviceIdManager.SingletonHolder.get();
   }

   // Prefixes the token unless it already carries the marker prefix
   public static String composeKey(String sdkVersion, final String token, final boolean debugBuild) {
      if (TextUtils.isEmpty(token)) {
         return null;
      }
      if (TextUtils.isEmpty(sdkVersion)) {
         sdkVersion = Base64DecryptUtils.decrypt(new byte[]{}, 158);
      }
      if (token.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 142))) {
         return token;
      }
      StringBuilder builder;
      if (sdkVersion.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 20))) {
         builder = new StringBuilder();
      } else {
         // Replaces the version when it equals the token, so the same value is not repeated in the
         // key.
         if (sdkVersion.equals(token)) {
            sdkVersion = HexDecryptUtils.decrypt(new byte[]{}, 86);
         }
         builder = debugBuild ? new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 20))
               : new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 80));
      }
      return builder.append(sdkVersion).append(token).toString();
   }

   /**
    * Starts a new thread on every call; the callback is invoked from that thread, not the
    * caller's.
    */
   public final void requestDeviceId(final VivoAntiFraud.IDeviceIdCallback callback, final boolean updateLocal) {
      (new Thread(new DeviceIdRequestTask(this, updateLocal, callback))).start();
   }

   /**
    * Returns false when the nested object is missing or the token is empty, which makes onResponse
    * treat the reply as a failure. Two optional ints default to -1 and update PollPolicy only when
    * both are non-negative, passed in swapped order. Once a token exists, the result is true even
    * if saving or notifying throws.
    */
   public final boolean handleResponse(JSONObject data) {
      String token;
      try {
         JSONObject rsp = data.getJSONObject(StringUtils.decodeHexString(HexDecryptUtils.decrypt(new byte[]{}, 24)));
         token = rsp.optString(StringUtils.decodeHexString(HexDecryptUtils.decrypt(new byte[]{}, 0)));
         int firstValue = rsp.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 134), -1);
         int secondValue = rsp.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 74), -1);
         if (firstValue >= 0 && secondValue >= 0) {
            PollPolicy.getInstance().update(secondValue, firstValue);
         }

         if (TextUtils.isEmpty(token)) {
            return false;
         }
      } catch (Exception e) {
         return false;
      }

      try {
         DeviceIdManager2.getInstance().saveIdToAll(token);
         if (VivoAntiFraud.getServerIdCallback() != null) {
            // The server id is cached only when a callback is registered, so getDeviceId falls
            // back to local ids otherwise.
            AppContextHolder.serverId = token;
            VivoAntiFraud.getServerIdCallback().onSuccess(new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 20)).append(token).toString());
         }

         TaskScheduler.onServerIdReady();
      } catch (Exception e) {
      }
      return true;
   }

   /**
    * Walks a fallback chain: cached server id, then package hash id (cached as server id), then
    * local id, then local token hex. Each source gets its own prefix, so callers can tell where
    * the id came from. Synchronized so the check-then-cache of serverId is not interleaved between
    * callers.
    */
   public final synchronized String getDeviceId() {
      String localId;
      if (!TextUtils.isEmpty(AppContextHolder.serverId)) {
         localId = new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 5)).append(AppContextHolder.serverId).toString();
         return localId;
      } else {
         localId = DeviceIdManager2.getInstance().getPackageHashId();
         if (!TextUtils.isEmpty(localId)) {
            AppContextHolder.serverId = localId;
            localId = new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 131)).append(AppContextHolder.serverId).toString();
            return localId;
         } else {
            localId = LocalIdProvider.getInstance().getLocalId();
            if (!TextUtils.isEmpty(localId)) {
               localId = new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 106)).append(localId).toString();
               return localId;
            } else if (VivoAntiFraud.option == null) {
               String msg = StringUtils.decodeHexString(Base64DecryptUtils.decrypt(new byte[]{}, 175));

               try {
                  localId = new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 9)).append(IoUtils.bytesToHex(AntiFraudReporter.getInstance().buildErrorReport(new IllegalAccessException(msg)).getBytes())).toString();
                  return localId;
               } catch (Exception e) {
                  return new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 154)).append(Base64.encodeToString((msg + Base64DecryptUtils.decrypt(new byte[]{}, 131) + e).getBytes(), 0)).toString();
               }
            } else {
               boolean metaTrack = VivoAntiFraud.option.isMetaTrackEnabled();
               String localToken = LocalIdProvider.getInstance().getLocalToken(metaTrack ? 1 : 0);
               if (!TextUtils.isEmpty(localToken)) {
                  try {
                     localId = new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 157)).append(IoUtils.bytesToHex(localToken.getBytes())).toString();
                  } catch (Exception e) {
                     // Nested fallbacks guarantee a non-null string: error-report hex first, then
                     // the Base64 text of the second exception.
                     try {
                        localId = new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 206)).append(IoUtils.bytesToHex(AntiFraudReporter.getInstance().buildErrorReport(e).getBytes())).toString();
                     } catch (Exception e1) {
                        localId = new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 27)).append(Base64.encodeToString(e1.toString().getBytes(), 0)).toString();
                     }
                  }
               } else {
                  try {
                     localId = new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 208)).append(IoUtils.bytesToHex(AntiFraudReporter.getInstance().buildErrorReport(new IllegalStateException()).getBytes())).toString();
                  } catch (IOException e) {
                     localId = new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 138)).append(Base64.encodeToString(e.toString().getBytes(), 0)).toString();
                  }
               }

               return localId;
            }
         }
      }
   }

   @Override
   public String getFlagKey() {
      AntiFraudConfig cfg = ConfigManager.getInstance().getConfig();
      boolean cached = cfg == null || cfg.isCached();
      boolean meta = VivoAntiFraud.option.isMetaTrackEnabled();
      byte metaFlag = 0;
      int flag = 0;
      if (cached) {
         flag = 2;
      }

      if (meta) {
         metaFlag = 1;
      }

      return LocalIdProvider.getInstance().getLocalToken(flag | metaFlag);
   }

   @Override
   public String getAppId() {
      return VivoAntiFraud.option.getAppId();
   }

   /**
    * Sends the poll through BaseTask.execute; the task body may reschedule itself while the device
    * is not ready.
    */
   public final void triggerPoll() {
      this.pollTask.execute();
   }

   /**
    * Same poll-policy update as in handleResponse, reading two different keys from the given
    * object.
    */
   private static void applyConfig(JSONObject data) {
      int firstValue = data.optInt(HexDecryptUtils.decrypt(new byte[]{}, 60), -1);
      int secondValue = data.optInt(HexDecryptUtils.decrypt(new byte[]{}, 162), -1);
      if (firstValue >= 0 && secondValue >= 0) {
         PollPolicy.getInstance().update(secondValue, firstValue);
      }
   }

   /**
    * Static accessors let the anonymous poll task reach the private fields through its captured
    * instance.
    */
   public static AtomicInteger getRetryCount(DeviceIdManager manager) {
      return manager.retryCount;
   }

   public static RequestState getRequestState(DeviceIdManager manager) {
      return manager.requestState;
   }

   /**
    * Creates the instance when the holder class is first loaded, on the first getInstance call.
    */
   public static final class SingletonHolder {
      private static final DeviceIdManager INSTANCE = new DeviceIdManager((byte) 0);

      private SingletonHolder() {
      }

      public static DeviceIdManager get() {
         return SingletonHolder.INSTANCE;
      }
   }

   public DeviceIdManager(byte ignored) {
      this();
   }

   /**
    * Per-request context: token and appId start null and are filled by ReportTask just before each
    * post. The task field is the callback that handles the reply.
    */
   public static class RequestState {
      private String tag;
      private String appId;
      private String token;
      int priority;
      boolean sticky;
      HttpClient.ResponseCallback<?> task;
      private FlagKeySource flagKeySource;
      private AppIdSource appIdSource;
      private static String SDK_PACKAGE = "com.vivo.mobilead.antifraud";
      private static String BUILD_TYPE = "release";
      private static String DEFAULT_VERSION = "";
      private static int DEFAULT_LEVEL = -1;
      private static String DEFAULT_TAG = "";
      private static boolean mockEnabled;
      private static boolean trackingEnabled;

      public RequestState() {
         this.token = null;
         this.appId = null;
      }

      public RequestState(FlagKeySource flagKeySource, AppIdSource appIdSource, boolean sticky, int priority, HttpClient.ResponseCallback<?> task, String tag) {
         this.token = null;
         this.appId = null;
         this.flagKeySource = flagKeySource;
         this.appIdSource = appIdSource;
         this.sticky = true;
         this.priority = 1;
         this.task = task;
         this.tag = tag;
      }

      /**
       * Does nothing unless reporting is enabled in the options.
       */
      private void scheduleReport(boolean sticky) {
         if (VivoAntiFraud.option.isReportEnabled()) {
            (new ReportTask(this, sticky, this.priority, false, 0L, false)).execute();
         }

      }

      public final void report() {
         this.scheduleReport(this.sticky);
      }

      public static FlagKeySource getFlagKeySource(RequestState state) {
         return state.flagKeySource;
      }

      public static AppIdSource getAppIdSource(RequestState state) {
         return state.appIdSource;
      }

      /**
       * Setters return the stored value so callers can assign and use it in one expression.
       */
      public static String setToken(RequestState state, String value) {
         state.token = value;
         return value;
      }

      public static String setAppId(RequestState state, String value) {
         state.appId = value;
         return value;
      }

      public static String getToken(RequestState state) {
         return state.token;
      }

      public static String getAppId(RequestState state) {
         return state.appId;
      }
   }
}
