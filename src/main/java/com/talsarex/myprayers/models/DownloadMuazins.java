/*
 * Parcelable holder for three download figures: progress, current file size and total file size.
 * writeToParcel writes them as ints in that order, and the private Parcel constructor reads them
 * back in the same order, so the two must change together. CREATOR is how Android rebuilds
 * instances from a Parcel.
 */
package com.talsarex.myprayers.models;

import android.os.Parcel;
import android.os.Parcelable;

public class DownloadMuazins implements Parcelable {
    private int mProgress;
    private int mCurrentFileSize;
    private int mTotalFileSize;

    public DownloadMuazins(){
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; reordering either side would
     * swap values.
     */
    private DownloadMuazins(Parcel in){
        mProgress = in.readInt();
        mCurrentFileSize = in.readInt();
        mTotalFileSize = in.readInt();
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        mProgress = progress;
    }

    public int getCurrentFileSize() {
        return mCurrentFileSize;
    }

    public void setCurrentFileSize(int currentFileSize) {
        mCurrentFileSize = currentFileSize;
    }

    public int getTotalFileSize() {
        return mTotalFileSize;
    }

    public void setTotalFileSize(int totalFileSize) {
        mTotalFileSize = totalFileSize;
    }

    @Override
    public int describeContents() {
        // Zero declares no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mProgress);
        dest.writeInt(mCurrentFileSize);
        dest.writeInt(mTotalFileSize);
    }

    public static final Creator<DownloadMuazins> CREATOR = new Creator<DownloadMuazins>() {
        @Override
        public DownloadMuazins createFromParcel(Parcel in) {
            return new DownloadMuazins(in);
        }

        @Override
        public DownloadMuazins[] newArray(int size) {
            return new DownloadMuazins[size];
        }
    };
}
