/*
 * Holds the parsed reply that lists the self-media account kinds: a success flag, and a Data with
 * one personal kind and a list of business kinds. Person carries an id and a name and can travel
 * through a Parcel. Bus reuses Person's fields and parcel layout but has its own CREATOR, so a
 * business kind read back from a parcel is a Bus and not a plain Person.
 */
package com.fenralia.app.reslib.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The kinds of self-media account one can apply for: the personal kind and the business kinds.
 */
public class SpiderAuthTypeData {

    private boolean state;
    private Data data;

    public boolean isState() {
        return state;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        public Person person;
        public List<Bus> business;

        public Person getPerson() {
            return person;
        }

        public List<Bus> getBusiness() {
            return business;
        }
    }

    /** An account kind: its id and name. */
    public static class Person implements Parcelable {
        public String authorTypeId;
        public String authorTypeName;

        public Person() {
        }

        public String getAuthorTypeId() {
            return authorTypeId;
        }

        public String getAuthorTypeName() {
            return authorTypeName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order, id then name, must match the reads in Person(Parcel); swapping one
            // side swaps the two values on the other side.
            dest.writeString(authorTypeId);
            dest.writeString(authorTypeName);
        }

        protected Person(Parcel in) {
            authorTypeId = in.readString();
            authorTypeName = in.readString();
        }

        public static final Creator<Person> CREATOR = new Creator<Person>() {
            @Override
            public Person createFromParcel(Parcel source) {
                return new Person(source);
            }

            @Override
            public Person[] newArray(int size) {
                return new Person[size];
            }
        };
    }

    /** A business account kind. */
    public static class Bus extends Person {
        public Bus() {
        }

        protected Bus(Parcel in) {
            super(in);
        }

        /**
         * Hides Person.CREATOR for Bus, so a Parcel read with Bus.CREATOR yields Bus instances;
         * the fields come from the same two-string layout through super(in).
         */
        public static final Creator<Bus> CREATOR = new Creator<Bus>() {
            @Override
            public Bus createFromParcel(Parcel source) {
                return new Bus(source);
            }

            @Override
            public Bus[] newArray(int size) {
                return new Bus[size];
            }
        };
    }
}
