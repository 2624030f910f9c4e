/*
 * Static helpers that join strings, numbers and objects through StringBuilder or concatenation.
 * Some then log the result, store it in a map or return the builder for further appends. Others
 * fetch the ViewModel factory or store from a fragment's activity, read a binder interface from a
 * Parcel, or do small arithmetic. The class has no fields; each method works only on its
 * arguments, and those taking a StringBuilder append to whatever it already holds.
 */
package app.util.text;

import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.dynamic.IObjectWrapper;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import java.lang.reflect.Type;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import org.xmlpull.v1.XmlPullParser;

public class TextBuilders {

	/**
	 * The debug line logs the builder's whole content, including anything appended before this
	 * call, with the fragment's toString() at the end. The builder keeps that text afterwards.
	 */
	public static void appendFragmentDebug(StringBuilder builder, Fragment fragment, String tag) {
		builder.append(fragment);
		Log.d(tag, builder.toString());
	}

	/**
	 * Appends the four strings in order and returns nothing; the caller reads the result from its
	 * own builder.
	 */
	public static void appendFour(StringBuilder builder, String first, String second, String third, String fourth) {
		builder.append(first);
		builder.append(second);
		builder.append(third);
		builder.append(fourth);
	}

	/**
	 * Only three strings are appended; the fourth parameter is the log tag passed to Log.w.
	 */
	public static void appendFourWarn(StringBuilder builder, String first, String second, String third, String tag) {
		builder.append(first);
		builder.append(second);
		builder.append(third);
		Log.w(tag, builder.toString());
	}

	/**
	 * Stores the builder's full content, not just first and second, under key, replacing any
	 * existing entry for that key.
	 */
	public static void appendAndPut(StringBuilder builder, String first, String second, Map<String, String> callbacks, String key) {
		builder.append(first);
		builder.append(second);
		callbacks.put(key, builder.toString());
	}

	/**
	 * hostName and message are only passed to Intrinsics.checkNotNullExpressionValue, alongside the host and the factory.
	 */
	public static ViewModelProvider.Factory defaultViewModelFactory(Fragment fragment, String hostName, String message) {
		// requireActivity throws IllegalStateException when the fragment is not attached to an
		// activity, so call this only after attachment.
		ComponentActivity host = fragment.requireActivity();
		Intrinsics.checkNotNullExpressionValue(host, hostName);
		ViewModelProvider.Factory factory = host.getDefaultViewModelProviderFactory();
		Intrinsics.checkNotNullExpressionValue(factory, message);
		return factory;
	}

	/**
	 * Works like defaultViewModelFactory but returns the activity's ViewModelStore, so ViewModels
	 * kept in it are scoped to the activity rather than the fragment.
	 */
	public static ViewModelStore viewModelStore(Fragment fragment, String hostName, String message) {
		ComponentActivity host = fragment.requireActivity();
		Intrinsics.checkNotNullExpressionValue(host, hostName);
		ViewModelStore store = host.getViewModelStore();
		Intrinsics.checkNotNullExpressionValue(store, message);
		return store;
	}

	public static IObjectWrapper readInterface(Parcel parcel) {
		IObjectWrapper value = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
		// The binder must be read before recycling, since recycle() releases the parcel. The
		// caller must not touch the parcel after this call.
		parcel.recycle();
		return value;
	}

	/**
	 * capacity only sizes the initial buffer, so a longer result still builds; a negative capacity
	 * throws NegativeArraySizeException. For example, (4, "id", 12) gives "id12".
	 */
	public static String buildWithInt(int capacity, String prefix, int id) {
		return new StringBuilder(capacity).append(prefix).append(id).toString();
	}

	public static String buildWithTwoInts(int capacity, String first1, int first2, String second1, int second2) {
		return new StringBuilder(capacity).append(first1).append(first2).append(second1).append(second2).toString();
	}

	/**
	 * Shifts value by old, scales the difference, then adds offset: (5 - 2) * 3 + 1 = 10.
	 */
	public static float scaleOffset(float value, float old, float factor, float offset) {
		return (value - old) * factor + offset;
	}

	/**
	 * Multiplies before dividing, with integer truncation: 7 * 3 / 2 + 1 gives 21 / 2 = 10, plus
	 * 1, which is 11. A cnt of zero throws ArithmeticException, and a product past the int range
	 * wraps before the division.
	 */
	public static int scaleInt(int value, int old, int cnt, int offset) {
		return value * old / cnt + offset;
	}

	public static String buildWithLong(int capacity, String prefix, long id, String postfix) {
		return new StringBuilder(capacity).append(prefix).append(id).append(postfix).toString();
	}

	public static String buildTwo(int capacity, String a, String b) {
		return new StringBuilder(capacity).append(a).append(b).toString();
	}

	public static String buildThree(int capacity, String a, String b, String c) {
		return new StringBuilder(capacity).append(a).append(b).append(c).toString();
	}

	public static String buildFour(int capacity, String a, String b, String c, String d) {
		return new StringBuilder(capacity).append(a).append(b).append(c).append(d).toString();
	}

	/**
	 * The class's simple name is appended twice, once before a and once before b. The returned
	 * string is the builder's whole content.
	 */
	public static String appendSimpleNames(Class clazz, StringBuilder builder, String a, String b) {
		builder.append(clazz.getSimpleName());
		builder.append(a);
		builder.append(clazz.getSimpleName());
		builder.append(b);
		return builder.toString();
	}

	public static String concatWithInt(String left, int right) {
		return left + right;
	}

	/**
	 * The fragment is rendered through its toString(), and a null fragment appears as "null".
	 */
	public static String concatWithFragment(String left, Fragment fragment, String right) {
		return left + fragment + right;
	}

	public static String concatPair(String a, String b) {
		return a + b;
	}

	public static String concatTriple(String a, String b, String c) {
		return a + b + c;
	}

	/**
	 * String.valueOf turns a null text into "null", so lengthPlus(null, 2) returns 6 instead of
	 * throwing.
	 */
	public static int lengthPlus(String text, int base) {
		return String.valueOf(text).length() + base;
	}

	/**
	 * A null value is appended as the four characters "null". The result includes whatever the
	 * builder held before.
	 */
	public static String appendWithString(String value, StringBuilder builder, String text) {
		builder.append(String.valueOf(value));
		builder.append(text);
		return builder.toString();
	}

	public static String concatType(String value, Type type) {
		return value + type;
	}

	public static String appendIntAndString(StringBuilder builder, int value, String tail) {
		builder.append(value);
		builder.append(tail);
		return builder.toString();
	}

	public static String appendTwo(StringBuilder builder, String head, String value) {
		builder.append(head);
		builder.append(value);
		return builder.toString();
	}

	public static String appendThree(StringBuilder builder, String head, String value, String tail) {
		builder.append(head);
		builder.append(value);
		builder.append(tail);
		return builder.toString();
	}

	/**
	 * Prefixes value with the parser's description of its current position, which makes the text
	 * useful in parse error messages.
	 */
	public static String appendPosition(XmlPullParser parser, StringBuilder builder, String value) {
		builder.append(parser.getPositionDescription());
		builder.append(value);
		return builder.toString();
	}

	/**
	 * Returns the builder itself, not a string, so callers can keep appending before calling
	 * toString().
	 */
	public static StringBuilder newBuilderFour(int capacity, String a, String b, String c, String d) {
		return new StringBuilder(capacity).append(a).append(b).append(c).append(d);
	}

	public static StringBuilder newBuilderOne(String value) {
		return new StringBuilder().append(value);
	}

	public static StringBuilder newBuilderWithIntAndString(String head, int value, String tail) {
		return new StringBuilder().append(head).append(value).append(tail);
	}

	public static StringBuilder newBuilderTwo(String a, String b) {
		return new StringBuilder().append(a).append(b);
	}

	/**
	 * The returned RemoteException carries neither message nor cause. Those are passed only to
	 * Log.e.
	 */
	public static RemoteException remoteFailure(String message, Throwable cause) {
		// Logs under the fixed tag "Ads", with the cause's stack trace.
		Log.e("Ads", message, cause);
		return new RemoteException();
	}

	public static StringBuilder newBuilderThree(String a, String b, String c) {
		return new StringBuilder().append(a).append(b).append(c);
	}

	/**
	 * Puts leftA then rightA, so when the two keys are equal the map ends holding rightB. The
	 * returned builder is new and empty, and has no link to the map.
	 */
	public static StringBuilder putPairsAndNewBuilder(Map<String, String> callbacks, String leftA, String leftB, String rightA, String rightB) {
		callbacks.put(leftA, leftB);
		callbacks.put(rightA, rightB);
		return new StringBuilder();
	}
}
