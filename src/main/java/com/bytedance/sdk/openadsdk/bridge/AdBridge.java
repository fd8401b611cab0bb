/*
 * Acts as a lazily created singleton bridge that answers integer-coded calls. Some calls return
 * the bridge itself or the application context. Types 4 to 8 are forwarded to a caller obtained
 * from an injected provider. One type registers an event listener, and another looks up a caller
 * by a number read from the value set. Until setProvider is called, the calls that need a provider
 * return null.
 */
package com.bytedance.sdk.openadsdk.bridge;

import valueset.ValueSetBuilder;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.Caller;
import com.bykv.vk.openvk.api.proto.EventListener;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTAppContextHolder;

public final class AdBridge implements Bridge {
   /**
    * Volatile so the double-checked locking in getInstance hands other threads a fully constructed
    * instance.
    */
   private static volatile AdBridge instance;
   private EventCallbacks listeners = new EventCallbacks();
   private BridgeProvider provider;

   private AdBridge() {
   }

   public static AdBridge getInstance() {
      if (instance == null) {
         synchronized(AdBridge.class) {
            if (instance == null) {
               instance = new AdBridge();
            }
         }
      }

      return instance;
   }

   // Dispatches a request by its call type.
   @Override
   public <T> T call(int type, ValueSet valueSet, Class<T> resultClass) {
      switch(type) {
      case 2:
         return (T) getInstance();
      case 3:
         return (T) TTAppContextHolder.getContext();
      case 4:
      case 5:
      case 6:
      case 7:
      case 8: {
         // Read into a local so a concurrent setProvider cannot swap the provider between the null
         // check and the use.
         BridgeProvider currentProvider = this.provider;
         if (currentProvider != null) {
            // Types 4 through 8 all go to the caller the provider returns for key 4, which
            // receives the original type and values.
            Caller caller = currentProvider.get(4);
            return caller != null ? caller.call(type, valueSet, resultClass) : null;
         }
         break;
      }
      case 9: {
         // Index 0 must hold an EventListener; any other value is ignored and null is returned.
         Object value = valueSet.objectValue(0, Object.class);
         if (value instanceof EventListener) {
            this.registerListener((EventListener) value);
         }
         break;
      }
      case 10: {
         BridgeProvider currentProvider = this.provider;
         // For example, a value set whose int at index 0 is 4 returns the same caller that types 4
         // to 8 forward to.
         return currentProvider != null ? (T) currentProvider.get(valueSet.intValue(0)) : null;
      }
      default:
         break;
      }

      return null;
   }

   public void setProvider(BridgeProvider provider) {
      this.provider = provider;
   }

   @Override
   public ValueSet values() {
      // Describes the bridge as a value set holding 5 under key 10000.
      return ValueSetBuilder.getInstance().add(10000, 5).build();
   }

   private void registerListener(final EventListener listener) {
      // Each adapter maps onPrimary to event code 0 and onSecondary to event code 1, both sent
      // with no values.
      this.listeners.register(new EventCallbacks.Callback() {
         @Override
         public void onPrimary() {
            listener.onEvent(0, (ValueSet)null);
         }

         @Override
         public void onSecondary() {
            listener.onEvent(1, (ValueSet)null);
         }
      });
   }
}
