/*
 * ModuleProvider whose static initializer builds a map from AdLoaderType.class to a SparseArray
 * holding one SdkService at key 0, so that instance is shared for the life of the class. The
 * provider method itself is native.
 */
package com.services;

import module.ModuleProvider;

import sdk.bridge.SdkService;

import android.support.util.zKCHeYP;
import android.util.SparseArray;

import java.util.HashMap;

import loader.AdLoaderType;

public final class ServiceRegistry implements ModuleProvider {
   private static final HashMap<Class, SparseArray<Object>> serviceMap;

   @Override
   public native HashMap<Class, SparseArray<Object>> O0Oooo();

   static {
      zKCHeYP.classes3Init0(811);
      HashMap<Class, SparseArray<Object>> map = new HashMap();
      serviceMap = map;
      SparseArray<Object> array = new SparseArray();
      array.put(0, new SdkService());
      map.put(AdLoaderType.class, array);
   }

}
