/*
 * Static helpers with no shared state. Most build strings through StringBuilder or concatenation,
 * some pass values into Android, Kryo or ad SDK calls, and a few do small int and float
 * arithmetic. Methods that take a builder change it in place, and those that then return a string
 * return the builder's entire contents, including anything appended before the call.
 */
package app.helpers;

import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.lock.dialog.AppListFragment;
import com.zennolix.secure.lock.hide.cover.security.pin.pattern.SetIconActivity;
import com.applovin.impl.sdk.c.b_2;
import com.applovin.impl.sdk.w;
import com.esotericsoftware.kryo.KryoException;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.zzbao;
import com.google.android.gms.measurement.internal.zzfl;

import java.util.concurrent.TimeUnit;

import org.xmlpull.v1.XmlPullParser;

public class AppHelpers {
    /**
     * The ComponentName pairs activity's package with component, which must be a fully qualified
     * class name. state and flags go unchanged to setComponentEnabledSetting, for example
     * COMPONENT_ENABLED_STATE_DISABLED with DONT_KILL_APP.
     */
    public static void setComponentState(SetIconActivity activity, String component, PackageManager packageManager, int state, int flags) {
        packageManager.setComponentEnabledSetting(new ComponentName(activity, component), state, flags);
    }

    public static void logAnalyticsMessage(zzfl manager, String message) {
        manager.zzat().zzb().zza(message);
    }

    /**
     * The trace is the builder's whole content after the appends, so earlier text comes first. For
     * example, an empty builder with type String and suffix " (x)" gives "java.lang.String (x)".
     * The builder keeps the appended text.
     */
    public static void addExceptionTrace(Class<?> type, StringBuilder builder, String suffix, KryoException exception) {
        builder.append(type.getName());
        builder.append(suffix);
        exception.addTrace(builder.toString());
    }

    /**
     * The value passed is prefix followed by suffix; for example, "a" and "b" give "ab", and a
     * null part appears as "null".
     */
    public static void postKeyValue(String prefix, String suffix, w manager, String key) {
        manager.b(key, prefix + suffix);
    }

    /**
     * For example, "a", ':' and "b" add "a:b". Nothing is returned, so the caller reads the
     * builder afterwards.
     */
    public static void appendSeparated(StringBuilder builder, String first, char separator, String second) {
        builder.append(first);
        builder.append(separator);
        builder.append(second);
    }

    public static void appendAll(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
    }

    /**
     * zzbao.zzc receives message and throwable, but the returned RemoteException carries neither.
     */
    public static RemoteException createRemoteException(String message, Throwable throwable) {
        zzbao.zzc(message, throwable);
        return new RemoteException();
    }

    /**
     * duration is converted with unit.toMillis, so 5 SECONDS becomes 5000 before it is passed with
     * key to b_2.a.
     */
    public static b_2 createTimedValue(TimeUnit unit, long duration, String key) {
        return b_2.a(key, unit.toMillis(duration));
    }

    /**
     * The parcel is recycled after the read, so the caller must not use it afterwards, and the
     * strong binder must be the next value in it.
     */
    public static IObjectWrapper readWrapper(Parcel parcel) {
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return wrapper;
    }

    /**
     * capacity only presizes the builder and never limits the result; for example, (8, "id=", 42)
     * gives "id=42". The same holds for every capacity argument in this class.
     */
    public static String concatWithInt(int capacity, String prefix, int number) {
        StringBuilder builder = new StringBuilder(capacity);
        builder.append(prefix);
        builder.append(number);
        return builder.toString();
    }

    /**
     * For example, "x", 1, ",", 2 gives "x1,2".
     */
    public static String concatMixed(int capacity, String first, int number, String second, int second2) {
        StringBuilder builder = new StringBuilder(capacity);
        builder.append(first);
        builder.append(number);
        builder.append(second);
        builder.append(second2);
        return builder.toString();
    }

    public static String concatStrings(int capacity, String first, String second) {
        StringBuilder builder = new StringBuilder(capacity);
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    /**
     * Computes (start - end) * fraction + offset; for example, 10, 4, 0.5, 1 gives 6 * 0.5 + 1 =
     * 4.0.
     */
    public static float lerp(float start, float end, float fraction, float offset) {
        return (start - end) * fraction + offset;
    }

    /**
     * The division truncates before offset is added, so 7, 3, 2, 1 gives 21 / 2 = 10 and then 11.
     * A zero denominator throws ArithmeticException, and the product wraps on int overflow.
     */
    public static int scaleAndOffset(int value, int numerator, int denominator, int offset) {
        return (value * numerator) / denominator + offset;
    }

    public static String concatThree(int capacity, String first, String second, String third) {
        StringBuilder builder = new StringBuilder(capacity);
        builder.append(first);
        builder.append(second);
        builder.append(third);
        return builder.toString();
    }

    public static String concatFour(int capacity, String first, String second, String third, String fourth) {
        StringBuilder builder = new StringBuilder(capacity);
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
        return builder.toString();
    }

    /**
     * Returns the builder's full content, not only the label just appended.
     */
    public static String appendViewDescription(RecyclerView view, StringBuilder builder) {
        builder.append(view.exceptionLabel());
        return builder.toString();
    }

    /**
     * fragment must be attached, because getActivity() returns null when it is not.
     */
    public static String getAppLabel(AppListFragment fragment, ApplicationInfo info) {
        return info.loadLabel(fragment.getActivity().getPackageManager()).toString();
    }

    public static String joinWithInt(String prefix, int number) {
        return prefix + number;
    }

    public static String joinWithUri(String prefix, Uri uri) {
        return prefix + uri;
    }

    public static String joinWithFragment(String prefix, Fragment fragment, String suffix) {
        return prefix + fragment + suffix;
    }

    public static String concatPair(String first, String second) {
        return first + second;
    }

    public static String concatTriple(String first, String second, String third) {
        return first + second + third;
    }

    public static String appendIntAndString(StringBuilder builder, int number, String string) {
        builder.append(number);
        builder.append(string);
        return builder.toString();
    }

    /**
     * String.valueOf turns null into "null", so null counts as length 4: lengthPlus(null, 1) is 5,
     * the same as lengthPlus("abc", 2).
     */
    public static int lengthPlus(String value, int offset) {
        return String.valueOf(value).length() + offset;
    }

    /**
     * Like appendViewDescription, this and the neighbouring append methods return everything in
     * the builder.
     */
    public static String appendPairAndGet(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    public static String appendTripleAndGet(StringBuilder builder, String first, String second, String third) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        return builder.toString();
    }

    /**
     * getPositionDescription supplies the parser's current location text, which is placed before
     * suffix.
     */
    public static String appendParserPosition(XmlPullParser parser, StringBuilder builder, String suffix) {
        builder.append(parser.getPositionDescription());
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * Returns the unfinished builder so callers can keep appending before toString; for example,
     * (16, "r", 1, "x", 2) holds "r1x2".
     */
    public static StringBuilder newBuilderWithInts(int capacity, String prefix, int first, String middle, int second) {
        return new StringBuilder(capacity).append(prefix).append(first).append(middle).append(second);
    }

    public static StringBuilder newBuilderWithStrings(int capacity, String prefix, String first, String middle, String second) {
        return new StringBuilder(capacity).append(prefix).append(first).append(middle).append(second);
    }

    /**
     * ConsumeResultListener calls this with an empty prefix to turn an int into text.
     */
    public static StringBuilder newBuilderFrom(String prefix) {
        return new StringBuilder().append(prefix);
    }

    public static StringBuilder newBuilderWithIntAndString(String prefix, int number, String suffix) {
        return new StringBuilder().append(prefix).append(number).append(suffix);
    }

    public static StringBuilder newBuilderPair(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    public static StringBuilder newBuilderTriple(String first, String second, String third) {
        return new StringBuilder().append(first).append(second).append(third);
    }

    public static void logWarning(int capacity, String prefix, String suffix, String tag) {
        StringBuilder builder = new StringBuilder(capacity);
        builder.append(prefix);
        builder.append(suffix);
        Log.w(tag, builder.toString());
    }

    /**
     * Adds first and second to provider.a(); for example, 3, 1 and 2 give 6, and int overflow
     * wraps.
     */
    public static int sumWithOffsets(k.a.a.a provider, int first, int second) {
        return provider.a() + first + second;
    }

    public static void logWarningWithTag(int capacity, String prefix, String middle, String suffix, String tag) {
        StringBuilder builder = new StringBuilder(capacity);
        builder.append(prefix);
        builder.append(middle);
        builder.append(suffix);
        Log.w(tag, builder.toString());
    }

    /**
     * Appends the field's current text and returns nothing, so the caller reads the builder.
     */
    public static void appendEditText(EditText editText, StringBuilder builder) {
        builder.append(editText.getText().toString());
    }
}
