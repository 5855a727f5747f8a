/*
 * Turns Android Parcel data back into one of many object types, with the type chosen by the
 * integer kind given to the constructor, and writes one of those types, ServiceRequest, into a
 * Parcel. Most branches of createFromParcel share one loop: they take an end position from t_2.h0
 * and read an int header per field. The header's low 16 bits are the field id that picks which
 * local receives the value, unknown ids go to t_2.g0, and after the loop t_2.A is called with end
 * before the object is built from the locals. The remaining branches hand the parcel to the target
 * type's own constructor or read plain Parcel values in a fixed order. newArray maps the same kind
 * numbers to array types, and writeServiceRequest writes the field ids that the default branch
 * reads back.
 */
package parcel;

import android.accounts.Account;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.IntentSenderRequest;
import androidx.fragment.app.BackStackState;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentManagerState;
import androidx.fragment.app.FragmentState;
import androidx.fragment.app.t_2;
import androidx.versionedparcelable.ParcelImpl;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;

import app.auth.IntentResult;
import app.auth.SessionResult;
import app.auth.StringListResult;
import app.service.AccountInfo;
import app.service.Config;
import app.service.Detail;
import app.service.Feature;
import app.service.FeatureList;
import app.service.Options;
import app.service.ServiceRequest;
import app.service.Session;
import app.service.VenueBuilder;
import app.survey.ErrorEvent;
import feature.ApiFeature;
import app.widget.BooleanFlag;

import java.util.ArrayList;

/**
 * Implements the raw Parcelable.Creator, so createFromParcel returns Object and newArray returns
 * Object[]; callers must cast, and the cast fails at run time if this creator's kind does not
 * match the type they expect.
 */
public final class ParcelableCreator implements Parcelable.Creator {
    // Selects which type this creator builds.
    public final int kind;

    /**
     * The kind is stored without a range check; values 0 to 24 select the numbered branches in
     * both methods, and every other value, negatives included, selects ServiceRequest.
     */
    public ParcelableCreator(int kind) {
        this.kind = kind;
    }

    /**
     * Writes each ServiceRequest member under the same field id that the default branch of
     * createFromParcel reads, so an id changed here must be changed there too; id 9 is written
     * here and read there by neither side.
     */
    public static void writeServiceRequest(ServiceRequest request, Parcel parcel, int flags) {
        // 20293 is the object header id
        int start = t_2.p0(parcel, 20293);
        int version = request.version;
        // Each int-sized field is written as a t_2.s0 call with its id and the number 4, followed
        // by the value itself through writeInt; the reader takes these ids back through t_2.a0 or
        // t_2.Y.
        t_2.s0(parcel, 1, 4);
        parcel.writeInt(version);
        t_2.s0(parcel, 2, 4);
        parcel.writeInt(request.serviceId);
        t_2.s0(parcel, 3, 4);
        parcel.writeInt(request.clientVersion);
        t_2.m0(parcel, 4, request.name);
        t_2.j0(parcel, 5, request.binder);
        // Ids 6, 10 and 11 go through t_2.n0 with the caller's flags, and the account at id 8
        // through t_2.l0 with the same flags; the string, binder and bundle fields are written
        // without flags.
        t_2.n0(parcel, 6, request.scopes, flags);
        t_2.i0(parcel, 7, request.extras);
        t_2.l0(parcel, 8, request.account, flags);
        t_2.n0(parcel, 10, request.defaultSamples, flags);
        t_2.n0(parcel, 11, request.samples, flags);
        t_2.s0(parcel, 12, 4);
        // Booleans travel as ints, 1 for true and 0 for false, at ids 12 and 14.
        parcel.writeInt(request.requested ? 1 : 0);
        t_2.s0(parcel, 13, 4);
        parcel.writeInt(request.code);
        int enabled = request.enabled ? 1 : 0;
        t_2.s0(parcel, 14, 4);
        parcel.writeInt(enabled);
        t_2.m0(parcel, 15, request.tag);
        t_2.q0(parcel, start);
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Every branch returns, so the switch ends the method; which branch runs depends only on
        // kind, never on the parcel's contents.
        switch (kind) {
            case 0: {
                // The IntSavedState constructor reads from the parcel first, and the int that
                // follows is taken from wherever it leaves the read position, so these two reads
                // must stay in this order.
                IntSavedState intSavedState = new IntSavedState(parcel);
                intSavedState.value = parcel.readInt();
                return intSavedState;
            }
            case 1: {
                // end marks where this object's fields stop; the loop runs only while the read
                // position is before it, and each field-based branch below follows the same
                // pattern.
                int end = t_2.h0(parcel);
                int version = 0;
                Intent intent = null;
                int code = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Casting to char keeps only the low 16 bits of the header as the field id;
                    // for example, a header of 0x00040003 gives id 3, so the intent branch runs.
                    char field = (char) header;
                    if (field == 1) {
                        version = t_2.a0(parcel, header);
                    } else if (field == 2) {
                        code = t_2.a0(parcel, header);
                    } else if (field == 3) {
                        intent = (Intent) t_2.t(parcel, header, Intent.CREATOR);
                    } else {
                        // Any id without a match here is passed to t_2.g0 together with its
                        // header; fields this branch does not know about take this path.
                        t_2.g0(parcel, header);
                    }
                }
                // Called with end only after the loop exits and before the result is built; absent
                // fields leave version and code at 0 and the intent null.
                t_2.A(parcel, end);
                return new IntentResult(version, code, intent);
            }
            case 2: {
                int end = t_2.h0(parcel);
                ArrayList<String> list = null;
                String text = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        // For the list, the size comes from t_2.d0, and the list itself is read by
                        // plain Parcel calls rather than a helper.
                        int size = t_2.d0(parcel, header);
                        int dataPosition = parcel.dataPosition();
                        // A size of 0 yields a null list, not an empty one, and nothing more is
                        // read for that field.
                        if (size == 0) {
                            list = null;
                        } else {
                            list = parcel.createStringArrayList();
                            // Moving to the recorded start plus size puts the cursor exactly size
                            // bytes past where the list began, whatever createStringArrayList
                            // consumed; with the start at 40 and a size of 24, the next header is
                            // read at 64.
                            parcel.setDataPosition(dataPosition + size);
                        }
                    } else if (field == 2) {
                        // Field 2 is the text, read through t_2.u, the helper that every string
                        // field in this method uses.
                        text = t_2.u(parcel, header);
                    } else {
                        t_2.g0(parcel, header);
                    }
                }
                t_2.A(parcel, end);
                // A parcel holding neither field gives a result with a null list and null text.
                return new StringListResult(list, text);
            }
            case 3: {
                int end = t_2.h0(parcel);
                int version = 0;
                ErrorEvent errorEvent = null;
                Session session = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        version = t_2.a0(parcel, header);
                    } else if (field == 2) {
                        // Fields 2 and 3 nest whole objects, decoded through the CREATOR constants
                        // of ErrorEvent and Session.
                        errorEvent = (ErrorEvent) t_2.t(parcel, header, ErrorEvent.CREATOR);
                    } else if (field == 3) {
                        session = (Session) t_2.t(parcel, header, Session.CREATOR);
                    } else {
                        t_2.g0(parcel, header);
                    }
                }
                t_2.A(parcel, end);
                return new SessionResult(version, errorEvent, session);
            }
            case 4:
                // Kinds 4 through 7 and 10 hand the whole parcel to the target's own constructor,
                // which decides what it reads.
                return new ParcelImpl(parcel);
            case 5:
                return new ActivityResult(parcel);
            case 6:
                return new IntentSenderRequest(parcel);
            case 7:
                return new BackStackState(parcel);
            case 8: {
                // Reads the who string and then the request code with no field ids, so the parcel
                // must hold them in exactly that order.
                FragmentManager.LaunchedFragmentInfo launchedFragmentInfo = new FragmentManager.LaunchedFragmentInfo();
                launchedFragmentInfo.mWho = parcel.readString();
                launchedFragmentInfo.mRequestCode = parcel.readInt();
                return launchedFragmentInfo;
            }
            case 9: {
                // Reads eight values in fixed order with no field ids: the active fragment states,
                // the added who strings, the back stack array, the back stack index, the primary
                // navigation who, the result keys, the result bundles and the launched fragment
                // infos; a change in order or count shifts every later read.
                FragmentManagerState fragmentManagerState = new FragmentManagerState();
                fragmentManagerState.mPrimaryNavActiveWho = null;
                fragmentManagerState.mResultKeys = new ArrayList<>();
                fragmentManagerState.mResults = new ArrayList<>();
                fragmentManagerState.mActive = parcel.createTypedArrayList(FragmentState.CREATOR);
                fragmentManagerState.mAdded = parcel.createStringArrayList();
                fragmentManagerState.mBackStack = parcel.createTypedArray(BackStackState.CREATOR);
                fragmentManagerState.mBackStackIndex = parcel.readInt();
                fragmentManagerState.mPrimaryNavActiveWho = parcel.readString();
                fragmentManagerState.mResultKeys = parcel.createStringArrayList();
                fragmentManagerState.mResults = parcel.createTypedArrayList(Bundle.CREATOR);
                fragmentManagerState.mLaunchedFragments = parcel.createTypedArrayList(FragmentManager.LaunchedFragmentInfo.CREATOR);
                return fragmentManagerState;
            }
            case 10:
                return new FragmentState(parcel);
            case 11: {
                BooleanFlag booleanFlag = new BooleanFlag(parcel);
                // Any nonzero byte counts as true and only 0 gives false; as in kind 0, the
                // constructor's own reads come first.
                booleanFlag.value = parcel.readByte() != 0;
                return booleanFlag;
            }
            case 12: {
                int end = t_2.h0(parcel);
                int version = 0;
                String str = null;
                String str2 = null;
                String str3 = null;
                String str4 = null;
                Uri uri = null;
                String str5 = null;
                String str6 = null;
                ArrayList arrayList = null;
                String str7 = null;
                String str8 = null;
                long timestamp = 0L;
                // Absent fields keep their starting values, so a missing timestamp stays 0 and
                // missing strings, uri and scope list stay null.
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // The char literals are plain numbers: '\b' is 8, '\t' is 9, '\n' is 10 and
                    // '\f' is 12, so every id from 1 to 12 has a case.
                    switch ((char) header) {
                        case 1:
                            version = t_2.a0(parcel, header);
                            break;
                        case 2:
                            str = t_2.u(parcel, header);
                            break;
                        case 3:
                            str2 = t_2.u(parcel, header);
                            break;
                        case 4:
                            str3 = t_2.u(parcel, header);
                            break;
                        case 5:
                            str4 = t_2.u(parcel, header);
                            break;
                        case 6:
                            uri = (Uri) t_2.t(parcel, header, Uri.CREATOR);
                            break;
                        case 7:
                            str5 = t_2.u(parcel, header);
                            break;
                        case '\b':
                            // Field 8 is the only long here, taken through t_2.c0.
                            timestamp = t_2.c0(parcel, header);
                            break;
                        case '\t':
                            str6 = t_2.u(parcel, header);
                            break;
                        case '\n':
                            // Field 10 yields a list of Scope objects through t_2.w and
                            // Scope.CREATOR.
                            arrayList = t_2.w(parcel, header, Scope.CREATOR);
                            break;
                        case 11:
                            str7 = t_2.u(parcel, header);
                            break;
                        case '\f':
                            str8 = t_2.u(parcel, header);
                            break;
                        default:
                            t_2.g0(parcel, header);
                            break;
                    }
                }
                t_2.A(parcel, end);
                // Arguments are passed in field id order 1 through 12, so each local's id equals
                // its argument position, with the timestamp eighth.
                return new GoogleSignInAccount(version, str, str2, str3, str4, uri, str5, timestamp, str6, arrayList, str7, str8);
            }
            case 13: {
                int end = t_2.h0(parcel);
                int version = 0;
                PendingIntent pendingIntent = null;
                String message = null;
                int code = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        version = t_2.a0(parcel, header);
                    } else if (field == 2) {
                        code = t_2.a0(parcel, header);
                    } else if (field == 3) {
                        pendingIntent = (PendingIntent) t_2.t(parcel, header, PendingIntent.CREATOR);
                    } else if (field == 4) {
                        message = t_2.u(parcel, header);
                    } else {
                        t_2.g0(parcel, header);
                    }
                }
                t_2.A(parcel, end);
                // Constructor order is version, code, pending intent, message, matching ids 1 to
                // 4; absent fields give 0, 0, null and null.
                return new ErrorEvent(version, code, pendingIntent, message);
            }
            case 14: {
                int end = t_2.h0(parcel);
                String name = null;
                int number = 0;
                // Starts at -1 rather than 0, so an ApiFeature read without field 3 carries -1 for
                // its long value, while a missing number stays 0 and a missing name null.
                long longValue = -1L;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        name = t_2.u(parcel, header);
                    } else if (field == 2) {
                        number = t_2.a0(parcel, header);
                    } else if (field == 3) {
                        longValue = t_2.c0(parcel, header);
                    } else {
                        t_2.g0(parcel, header);
                    }
                }
                t_2.A(parcel, end);
                return new ApiFeature(name, number, longValue);
            }
            case 15: {
                int end = t_2.h0(parcel);
                int version = 0;
                String scopeUri = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        version = t_2.a0(parcel, header);
                    } else if (field == 2) {
                        scopeUri = t_2.u(parcel, header);
                    } else {
                        t_2.g0(parcel, header);
                    }
                }
                t_2.A(parcel, end);
                // A missing uri string leaves the Scope's uri null and its version 0.
                return new Scope(version, scopeUri);
            }
            case 16: {
                int end = t_2.h0(parcel);
                int version = 0;
                int statusCode = 0;
                String message = null;
                PendingIntent pendingIntent = null;
                ErrorEvent errorEvent = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        statusCode = t_2.a0(parcel, header);
                    } else if (field == 2) {
                        message = t_2.u(parcel, header);
                    } else if (field == 3) {
                        pendingIntent = (PendingIntent) t_2.t(parcel, header, PendingIntent.CREATOR);
                    } else if (field == 4) {
                        errorEvent = (ErrorEvent) t_2.t(parcel, header, ErrorEvent.CREATOR);
                    } else if (field == 1000) {
                        version = t_2.a0(parcel, header);
                    } else {
                        t_2.g0(parcel, header);
                    }
                }
                t_2.A(parcel, end);
                // Missing fields give version 0, status code 0 and null for the message, pending
                // intent and error event.
                return new Status(version, statusCode, message, pendingIntent, errorEvent);
            }
            case 17: {
                int end = t_2.h0(parcel);
                int version = 0;
                String text = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        version = t_2.a0(parcel, header);
                    } else if (field == 2) {
                        text = t_2.u(parcel, header);
                    } else {
                        t_2.g0(parcel, header);
                    }
                }
                t_2.A(parcel, end);
                // Same two-field layout as Scope: an int version at id 1 and a string at id 2.
                return new Feature(version, text);
            }
            case 18: {
                int end = t_2.h0(parcel);
                int version = 0;
                ArrayList details = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        version = t_2.a0(parcel, header);
                    } else if (field == 2) {
                        // Field 2 yields the Detail list through t_2.w and Detail.CREATOR.
                        details = t_2.w(parcel, header, Detail.CREATOR);
                    } else {
                        t_2.g0(parcel, header);
                    }
                }
                t_2.A(parcel, end);
                // The constructor takes the list before the version, the reverse of their ids 2
                // and 1.
                return new FeatureList(details, version);
            }
            case 19: {
                int end = t_2.h0(parcel);
                int first = 0;
                int second = 0;
                int third = 0;
                int fourth = 0;
                long startTime = 0L;
                long endTime = 0L;
                String text = null;
                String otherText = null;
                // last begins at -1, so a Detail without field 9 carries -1 there, while every
                // other missing int or long is 0.
                int last = -1;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            first = t_2.a0(parcel, header);
                            break;
                        case 2:
                            second = t_2.a0(parcel, header);
                            break;
                        case 3:
                            third = t_2.a0(parcel, header);
                            break;
                        case 4:
                            startTime = t_2.c0(parcel, header);
                            break;
                        case 5:
                            endTime = t_2.c0(parcel, header);
                            break;
                        case 6:
                            text = t_2.u(parcel, header);
                            break;
                        case 7:
                            otherText = t_2.u(parcel, header);
                            break;
                        case '\b':
                            fourth = t_2.a0(parcel, header);
                            break;
                        case '\t':
                            last = t_2.a0(parcel, header);
                            break;
                        default:
                            t_2.g0(parcel, header);
                            break;
                    }
                }
                t_2.A(parcel, end);
                // Arguments follow field ids 1 to 9; the local named fourth holds id 8, not id 4,
                // which is startTime.
                return new Detail(first, second, third, startTime, endTime, text, otherText, fourth, last);
            }
            case 20: {
                int end = t_2.h0(parcel);
                int version = 0;
                Account account = null;
                GoogleSignInAccount googleSignInAccount = null;
                int code = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        version = t_2.a0(parcel, header);
                    } else if (field == 2) {
                        account = (Account) t_2.t(parcel, header, Account.CREATOR);
                    } else if (field == 3) {
                        code = t_2.a0(parcel, header);
                    } else if (field == 4) {
                        googleSignInAccount = (GoogleSignInAccount) t_2.t(parcel, header, GoogleSignInAccount.CREATOR);
                    } else {
                        t_2.g0(parcel, header);
                    }
                }
                t_2.A(parcel, end);
                // Constructor order is version, account, code, then the sign-in account, matching
                // ids 1 to 4; the sign-in account is a whole nested object decoded by
                // GoogleSignInAccount.CREATOR.
                return new AccountInfo(version, account, code, googleSignInAccount);
            }
            case 21: {
                int end = t_2.h0(parcel);
                int version = 0;
                boolean firstFlag = false;
                boolean secondFlag = false;
                IBinder binder = null;
                ErrorEvent errorEvent = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        version = t_2.a0(parcel, header);
                    } else if (field == 2) {
                        // Id 2 holds the binder through t_2.Z, and ids 4 and 5 are the two flags
                        // through t_2.Y.
                        binder = t_2.Z(parcel, header);
                    } else if (field == 3) {
                        errorEvent = (ErrorEvent) t_2.t(parcel, header, ErrorEvent.CREATOR);
                    } else if (field == 4) {
                        firstFlag = t_2.Y(parcel, header);
                    } else if (field == 5) {
                        secondFlag = t_2.Y(parcel, header);
                    } else {
                        t_2.g0(parcel, header);
                    }
                }
                t_2.A(parcel, end);
                return new Session(version, binder, errorEvent, firstFlag, secondFlag);
            }
            case 22: {
                int end = t_2.h0(parcel);
                int version = 0;
                boolean firstFlag = false;
                boolean secondFlag = false;
                int firstValue = 0;
                int secondValue = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        version = t_2.a0(parcel, header);
                    } else if (field == 2) {
                        firstFlag = t_2.Y(parcel, header);
                    } else if (field == 3) {
                        secondFlag = t_2.Y(parcel, header);
                    } else if (field == 4) {
                        firstValue = t_2.a0(parcel, header);
                    } else if (field == 5) {
                        secondValue = t_2.a0(parcel, header);
                    } else {
                        t_2.g0(parcel, header);
                    }
                }
                t_2.A(parcel, end);
                // When absent, both flags default to false and both ints to 0; arguments follow
                // ids 1 to 5.
                return new Options(version, firstFlag, secondFlag, firstValue, secondValue);
            }
            case 23: {
                int end = t_2.h0(parcel);
                Bundle bundle = null;
                Config config = null;
                int value = 0;
                ApiFeature[] samples = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        // Field 1 is a Bundle through t_2.j, and field 4 is a nested Config
                        // decoded by Config.CREATOR.
                        bundle = t_2.j(parcel, header);
                    } else if (field == 2) {
                        samples = (ApiFeature[]) t_2.v(parcel, header, ApiFeature.CREATOR);
                    } else if (field == 3) {
                        value = t_2.a0(parcel, header);
                    } else if (field == 4) {
                        config = (Config) t_2.t(parcel, header, Config.CREATOR);
                    } else {
                        t_2.g0(parcel, header);
                    }
                }
                t_2.A(parcel, end);
                // Unlike the other field branches, the result is built with the no-argument
                // constructor and the four locals are assigned afterwards; field 2, the ApiFeature
                // array, is stored as samples, and field 3 as value.
                VenueBuilder venueBuilder = new VenueBuilder();
                venueBuilder.extras = bundle;
                venueBuilder.samples = samples;
                venueBuilder.value = value;
                venueBuilder.config = config;
                return venueBuilder;
            }
            case 24: {
                int end = t_2.h0(parcel);
                Options options = null;
                int[] firstValues = null;
                int[] secondValues = null;
                boolean firstFlag = false;
                boolean secondFlag = false;
                int value = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            // Field 1 nests a whole Options record decoded by Options.CREATOR, and
                            // ids 4 and 6 are int arrays read through t_2.o.
                            options = (Options) t_2.t(parcel, header, Options.CREATOR);
                            break;
                        case 2:
                            firstFlag = t_2.Y(parcel, header);
                            break;
                        case 3:
                            secondFlag = t_2.Y(parcel, header);
                            break;
                        case 4:
                            firstValues = t_2.o(parcel, header);
                            break;
                        case 5:
                            value = t_2.a0(parcel, header);
                            break;
                        case 6:
                            secondValues = t_2.o(parcel, header);
                            break;
                        default:
                            t_2.g0(parcel, header);
                            break;
                    }
                }
                t_2.A(parcel, end);
                // Arguments run options, the two flags, the first int array, the int, then the
                // second int array, which is id order 1 to 6.
                return new Config(options, firstFlag, secondFlag, firstValues, value, secondValues);
            }
            default: {
                int end = t_2.h0(parcel);
                // scopes, extras and both sample arrays start from defaults rather than null, so a
                // request without those fields still gets them; while fields 10 and 11 are absent,
                // defaultSamples and samples refer to the same DEFAULT_SAMPLES array.
                Scope[] scopes = ServiceRequest.DEFAULT_SCOPES;
                Bundle extras = new Bundle();
                ApiFeature[] defaultSamples = ServiceRequest.DEFAULT_SAMPLES;
                ApiFeature[] samples = defaultSamples;
                int version = 0;
                int serviceId = 0;
                int clientVersion = 0;
                boolean requested = false;
                int code = 0;
                boolean enabled = false;
                String name = null;
                IBinder binder = null;
                Account account = null;
                String tag = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Ids 1 to 8 and 10 to 15 have cases ('\r' is 13); id 9, which
                    // writeServiceRequest never writes, falls to default.
                    switch ((char) header) {
                        case 1:
                            version = t_2.a0(parcel, header);
                            break;
                        case 2:
                            serviceId = t_2.a0(parcel, header);
                            break;
                        case 3:
                            clientVersion = t_2.a0(parcel, header);
                            break;
                        case 4:
                            name = t_2.u(parcel, header);
                            break;
                        case 5:
                            binder = t_2.Z(parcel, header);
                            break;
                        case 6:
                            scopes = (Scope[]) t_2.v(parcel, header, Scope.CREATOR);
                            break;
                        case 7:
                            // A present field 7 replaces the fresh Bundle with whatever t_2.j
                            // returns.
                            extras = t_2.j(parcel, header);
                            break;
                        case '\b':
                            account = (Account) t_2.t(parcel, header, Account.CREATOR);
                            break;
                        case '\n':
                            defaultSamples = (ApiFeature[]) t_2.v(parcel, header, ApiFeature.CREATOR);
                            break;
                        case 11:
                            samples = (ApiFeature[]) t_2.v(parcel, header, ApiFeature.CREATOR);
                            break;
                        case '\f':
                            requested = t_2.Y(parcel, header);
                            break;
                        case '\r':
                            code = t_2.a0(parcel, header);
                            break;
                        case 14:
                            enabled = t_2.Y(parcel, header);
                            break;
                        case 15:
                            tag = t_2.u(parcel, header);
                            break;
                        default:
                            t_2.g0(parcel, header);
                            break;
                    }
                }
                t_2.A(parcel, end);
                // The fourteen constructor arguments follow the ids used by writeServiceRequest in
                // rising order, skipping 9.
                return new ServiceRequest(version, serviceId, clientVersion, name, binder, scopes, extras, account, defaultSamples, samples, requested, code, enabled, tag);
            }
        }
    }

    @Override
    public final Object[] newArray(int size) {
        // Must map each kind to the same type as createFromParcel, since an array from here holds
        // objects built by that method with the same kind; kinds outside 0 to 24 give
        // ServiceRequest arrays here as well.
        switch (kind) {
            case 0:
                return new IntSavedState[size];
            case 1:
                return new IntentResult[size];
            case 2:
                return new StringListResult[size];
            case 3:
                return new SessionResult[size];
            case 4:
                return new ParcelImpl[size];
            case 5:
                return new ActivityResult[size];
            case 6:
                return new IntentSenderRequest[size];
            case 7:
                return new BackStackState[size];
            case 8:
                return new FragmentManager.LaunchedFragmentInfo[size];
            case 9:
                return new FragmentManagerState[size];
            case 10:
                return new FragmentState[size];
            case 11:
                return new BooleanFlag[size];
            case 12:
                return new GoogleSignInAccount[size];
            case 13:
                return new ErrorEvent[size];
            case 14:
                return new ApiFeature[size];
            case 15:
                return new Scope[size];
            case 16:
                return new Status[size];
            case 17:
                return new Feature[size];
            case 18:
                return new FeatureList[size];
            case 19:
                return new Detail[size];
            case 20:
                return new AccountInfo[size];
            case 21:
                return new Session[size];
            case 22:
                return new Options[size];
            case 23:
                return new VenueBuilder[size];
            case 24:
                return new Config[size];
            default:
                return new ServiceRequest[size];
        }
    }
}
