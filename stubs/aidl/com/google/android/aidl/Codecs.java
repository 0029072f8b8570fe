// Stand-in for com.google.android.aidl.Codecs, which no served package holds: the members that
// androidx.test.services.shellexecutor.Command calls, compiled with the app.
package com.google.android.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

/** Reads and writes the argument types that Parcel has no single call for. */
public final class Codecs {
  private Codecs() {}

  public static Map createMap(Parcel parcel) {
    return parcel.readHashMap(Codecs.class.getClassLoader());
  }

  public static void writeBoolean(Parcel parcel, boolean value) {
    parcel.writeInt(value ? 1 : 0);
  }

  public static boolean createBoolean(Parcel parcel) {
    return parcel.readInt() != 0;
  }

  /** A null is written as a 0 marker. */
  public static void writeParcelable(Parcel parcel, Parcelable value) {
    if (value == null) {
      parcel.writeInt(0);
    } else {
      parcel.writeInt(1);
      value.writeToParcel(parcel, 0);
    }
  }

  public static <T> T createParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
    return parcel.readInt() != 0 ? creator.createFromParcel(parcel) : null;
  }
}
