/*
 * Loads image and video entries from the device's MediaStore on a background thread, keeps them in
 * static caches, and hands them to a MediaObtainListener on the main thread. Results come either
 * as a flat newest-first list, plus a parent-directory map when one type is loaded, or as
 * MediaBean groups with one group per day. The two public getters choose a loader by type: IMAGE,
 * VIDEO, or any other value for both. Each loader first compares the store's row count with the
 * cached count and skips the rebuild when they match. A separate method removes given items from
 * the store and from disk, reporting each index as it goes.
 */
package com.zalsatia.photo.manager.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.zalsatia.photo.manager.bean.Media;
import com.zalsatia.photo.manager.bean.MediaBean;
import com.zalsatia.photo.manager.interfaces.MediaDeleteListener;
import com.zalsatia.photo.manager.interfaces.MediaObtainListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

public class MediaUtils {
    //in memory cache for the several time this function execute
    private static volatile List<Media> mediaListPhoto = new ArrayList<>();
    /**
     * Maps a parent directory's absolute path to the images found there. Only getPhotoMedias in
     * flat mode fills it, and a sectioned call replaces it with an empty map.
     */
    private static volatile Map<String, List<Media>> photoMap = new HashMap<>();
    /**
     * Flat video list, written by getVideoMedias in flat mode and by getMedias.
     */
    private static volatile List<Media> mediaListVideo = new ArrayList<>();
    /**
     * Maps a parent directory to the videos in it, with the same shape as photoMap; only
     * getVideoMedias writes it.
     */
    private static volatile Map<String, List<Media>> videoMap = new HashMap<>();
    /**
     * Images and videos together, filled only by getMedias in flat mode; its size is the count the
     * combined flat call compares against.
     */
    private static volatile List<Media> mediaListAll = new ArrayList<>();
    /**
     * Day groups for images. Because the field is final, the list is cleared and refilled in
     * place, so a list a listener received earlier is the same object that the next rebuild
     * changes.
     */
    private static final List<MediaBean> sectionedListPhoto = new ArrayList<>();
    /**
     * Day groups holding images and videos together, written only by getMedias in sectioned mode.
     */
    private static final List<MediaBean> sectionedListAll = new ArrayList<>();
    /**
     * Day groups for videos, written by getVideoMedias and by getMedias in sectioned mode.
     */
    private static final List<MediaBean> sectionedListVideo = new ArrayList<>();

    /**
     * Queries JPEG and PNG rows and delivers either sectionedListPhoto, or mediaListPhoto followed
     * by photoMap. The Disposable returned by subscribe is dropped, which is why the lint check is
     * suppressed, so nothing here can stop a load once it starts.
     */
    @SuppressLint("CheckResult")
    private static void getPhotoMedias(Context mContext, final boolean needSectioned, MediaObtainListener obtainListener) {
        // The cursor query and parsing run on a new thread. The flat lists and maps are built apart
        // and then put in place whole, so readers on other threads get them complete; the
        // sectioned lists are changed in place, and nothing synchronizes those.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @SuppressLint("SimpleDateFormat")
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) {
                Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                String[] projection = {
                        MediaStore.Images.Media._ID,
                        MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.SIZE,
                        MediaStore.Images.Media.DISPLAY_NAME,
                        MediaStore.Images.Media.DESCRIPTION,
                        MediaStore.Images.Media.DATE_ADDED
                };
                // Rows are limited to the MIME types image/jpeg and image/png, newest modified
                // first. If the cursor is null, both the cache check and the loop are skipped, and
                // the caches are replaced with empty results.
                Cursor mCursor = mContext.getContentResolver()
                        .query(mImageUri, projection, "mime_type=? or mime_type=?", new String[]{"image/jpeg", "image/png"}, "date_modified desc");

                if (mCursor != null) {
                    // The cached count the cursor is compared with: in sectioned mode, the item
                    // total over all day groups; otherwise, the size of the flat list.
                    int cnt = 0;
                    if (needSectioned) {
                        for (MediaBean mediaBean : sectionedListPhoto) {
                            cnt += mediaBean.getItems().size();
                        }
                    } else {
                        cnt = mediaListPhoto.size();
                        // The flat cache also requires photoMap to hold the same number of items.
                        // A sectioned call leaves photoMap empty, so 50 rows against a list of 50
                        // and a map of 0 sets cnt to -1, which no row count can equal, and the
                        // lists are rebuilt.
                        int mapped = 0;
                        for (List<Media> photos : photoMap.values()) {
                            mapped += photos.size();
                        }
                        if (mapped != cnt) {
                            cnt = -1;
                        }
                    }
                    // Only the count is compared, so a change that keeps the number of rows the
                    // same reuses the old lists.
                    if (mCursor.getCount() == cnt) {
                        mCursor.close();
                        emitter.onNext(1);
                        return;
                    }
                }

                // Turns each row's date into a day key in yyyy-MM-dd form, in the default time
                // zone. The one Date object is reset for every row instead of allocating a new one
                // per row.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                Date date = new Date();

                // Only one of map or mediaList is created, chosen by needSectioned. The other
                // stays null and is only reached under the same flag, where requireNonNull guards
                // it.
                Map<String, MediaBean> map = null;
                List<Media> mediaList = null;

                if (needSectioned) {
                    map = new HashMap<>();
                } else {
                    mediaList = new ArrayList<>();
                }
                // The directory map is replaced even in sectioned mode. In that mode it stays empty,
                // so a later flat-mode call finds it out of step and reloads it.
                Map<String, List<Media>> dirMap = new HashMap<>();
                if (mCursor != null) {
                    while (mCursor.moveToNext()) {
                        String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
                        int size = mCursor.getInt(mCursor.getColumnIndex(MediaStore.Images.Media.SIZE));

                        // Converts bytes to whole kilobytes by integer division, so 1536 bytes
                        // becomes 1 and anything under 1024 becomes 0.
                        size = size / 1024;

                        String name = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
                        String description = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DESCRIPTION));
                        // DATE_ADDED is in seconds; multiplying by 1000 gives the milliseconds
                        // Date expects. For example, 86400 becomes 86400000, one day after the
                        // epoch.
                        long dateTime = mCursor.getLong(mCursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED)) * 1000L;
                        date.setTime(dateTime);
                        String dateStr = simpleDateFormat.format(date);

                        // Groups rows by day string. The first row of a day creates a MediaBean
                        // with that header, and later rows of the same day are appended, so items
                        // within a day keep cursor order.
                        if (needSectioned) {
                            if (map.containsKey(dateStr)) {
                                // Each item gets a fresh random id, so the same file has a
                                // different id after every rebuild.
                                String id = UUID.randomUUID().toString();
                                Objects.requireNonNull(map.get(dateStr)).getItems().add(
                                        new Media(id, Media.IMAGE, path, size, name, description, dateStr, "")
                                );
                            } else {
                                MediaBean mediaBean = new MediaBean();
                                mediaBean.setHeader(dateStr);
                                String id = UUID.randomUUID().toString();
                                mediaBean.getItems().add(
                                        new Media(id, Media.IMAGE, path, size, name, description, dateStr, "")
                                );
                                map.put(dateStr, mediaBean);
                            }
                        } else {
                            String id = UUID.randomUUID().toString();
                            Media media = new Media(id, Media.IMAGE, path, size, name, description, dateStr, "");
                            Objects.requireNonNull(mediaList).add(media);
                            // Each item is also filed under its parent directory's absolute path.
                            // The same Media instance sits in both the flat list and the directory
                            // list.
                            String everyFilePath = new File(path).getParentFile().getAbsolutePath();
                            if (dirMap.get(everyFilePath) == null) {
                                List<Media> photos = new ArrayList<>();
                                photos.add(media);
                                dirMap.put(everyFilePath, photos);
                            } else {
                                Objects.requireNonNull(dirMap.get(everyFilePath)).add(media);
                            }
                        }
                    }
                    mCursor.close();
                }
                if (needSectioned) {
                    // The bean list is refilled from the HashMap, whose iteration order is
                    // arbitrary, so the sort below is what fixes the order.
                    sectionedListPhoto.clear();
                    for (String key : Objects.requireNonNull(map).keySet()) {
                        sectionedListPhoto.add(map.get(key));
                    }
                    Collections.sort(sectionedListPhoto, new Comparator<MediaBean>() {
                        @Override
                        public int compare(MediaBean o1, MediaBean o2) {
                            // Headers are zero-padded year-month-day strings, so string order
                            // matches date order; comparing o2 to o1 puts the newest day first.
                            return o2.getHeader().compareTo(o1.getHeader());
                        }
                    });

                } else {
                    Collections.sort(Objects.requireNonNull(mediaList), new Comparator<Media>() {
                        @Override
                        public int compare(Media o1, Media o2) {
                            // Sorts only by day string, newest day first. Collections.sort is
                            // stable, so items from the same day keep the cursor's date_modified
                            // descending order.
                            return o2.getDateAdd().compareTo(o1.getDateAdd());
                        }
                    });
                    // The shared list and map are replaced only after they are fully built, and
                    // are not changed after, so readers never see them partly filled.
                    mediaListPhoto = mediaList;
                }
                photoMap = dirMap;

                // The emitted value carries no data; it only wakes the main-thread consumer, which
                // then reads the static fields.
                emitter.onNext(1);
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        // With a null listener, the caches are still refreshed but nothing is
                        // delivered.
                        if (null != obtainListener) {
                            if (needSectioned) {
                                obtainListener.onSectionedList(sectionedListPhoto);
                            } else {
                                // Flat mode sends the list first and then the directory map.
                                obtainListener.onMediaList(mediaListPhoto);
                                obtainListener.onMediaMapList(photoMap);
                            }
                        }
                    }
                });
    }

    /**
     * Video counterpart of getPhotoMedias: it queries video rows, adds a duration to each item,
     * and fills sectionedListVideo, mediaListVideo and videoMap. In flat mode its cache check
     * compares only the list size, not videoMap.
     */
    @SuppressLint("CheckResult")
    private static void getVideoMedias(Context mContext, final boolean needSectioned, MediaObtainListener obtainListener) {
        Observable.create(new ObservableOnSubscribe<Object>() {
            @SuppressLint("SimpleDateFormat")
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) {
                Uri mImageUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                String[] projection = {
                        MediaStore.Video.Media._ID,
                        MediaStore.Video.Media.DATA,
                        MediaStore.Video.Media.SIZE,
                        MediaStore.Video.Media.DISPLAY_NAME,
                        MediaStore.Video.Media.DESCRIPTION,
                        MediaStore.Video.Media.DATE_ADDED,
                        MediaStore.Video.Media.DURATION
                };
                Cursor mCursor = mContext.getContentResolver()
                        .query(mImageUri, projection, "mime_type=? or mime_type=?", new String[]{"video/mp4"}, "date_modified desc");

                if (mCursor != null) {
                    int cnt = 0;
                    if (needSectioned) {
                        for (MediaBean mediaBean : sectionedListVideo) {
                            cnt += mediaBean.getItems().size();
                        }
                    } else {
                        cnt = mediaListVideo.size();
                    }
                    if (mCursor.getCount() == cnt) {
                        mCursor.close();
                        emitter.onNext(1);
                        return;
                    }
                }

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                Date date = new Date();

                Map<String, MediaBean> map = null;
                List<Media> mediaList = null;
                if (needSectioned) {
                    map = new HashMap<>();
                } else {
                    mediaList = new ArrayList<>();
                }
                // A new directory map is made on every rebuild; in sectioned mode it is left empty
                // and still replaces videoMap.
                Map<String, List<Media>> dirMap = new HashMap<>();

                if (mCursor != null) {
                    while (mCursor.moveToNext()) {
                        String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Video.Media.DATA));
                        int size = mCursor.getInt(mCursor.getColumnIndex(MediaStore.Video.Media.SIZE));

                        // Whole kilobytes by integer division, as for photos.
                        size = size / 1024;

                        String name = mCursor.getString(mCursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
                        String description = mCursor.getString(mCursor.getColumnIndex(MediaStore.Video.Media.DESCRIPTION));
                        long dateTime = mCursor.getLong(mCursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED)) * 1000L;
                        date.setTime(dateTime);
                        String dateStr = simpleDateFormat.format(date);
                        String duration;
                        // DURATION is in milliseconds. Dividing by 1000 and narrowing to int gives
                        // whole seconds, so 125400 becomes 125, which Utils.getFormatMusicTime
                        // turns into the text stored on the item.
                        int d = (int) (mCursor.getLong(mCursor.getColumnIndex(MediaStore.Video.Media.DURATION)) / 1000);
                        duration = Utils.getFormatMusicTime(d);
                        // Day grouping works the same way as in getPhotoMedias, with the duration
                        // kept on each item.
                        if (needSectioned) {
                            if (map.containsKey(dateStr)) {
                                String id = UUID.randomUUID().toString();
                                Objects.requireNonNull(map.get(dateStr)).getItems().add(
                                        new Media(id, Media.VIDEO, path, size, name, description, dateStr, duration)
                                );
                            } else {
                                MediaBean mediaBean = new MediaBean();
                                mediaBean.setHeader(dateStr);
                                String id = UUID.randomUUID().toString();
                                mediaBean.getItems().add(
                                        new Media(id, Media.VIDEO, path, size, name, description, dateStr, duration)
                                );
                                map.put(dateStr, mediaBean);
                            }
                        } else {
                            String id = UUID.randomUUID().toString();
                            Media media = new Media(id, Media.VIDEO, path, size, name, description, dateStr, duration);
                            Objects.requireNonNull(mediaList).add(media);
                            // Groups videos under their parent directory's absolute path, sharing
                            // the Media instance with the flat list.
                            String everyFilePath = new File(path).getParentFile().getAbsolutePath();
                            if (dirMap.get(everyFilePath) == null) {
                                List<Media> videos = new ArrayList<>();
                                videos.add(media);
                                dirMap.put(everyFilePath, videos);
                            } else {
                                Objects.requireNonNull(dirMap.get(everyFilePath)).add(media);
                            }
                        }
                    }
                    mCursor.close();
                }
                if (needSectioned) {
                    // Refilled in place from the HashMap, then sorted newest day first, because
                    // map order is arbitrary.
                    sectionedListVideo.clear();
                    for (String key : Objects.requireNonNull(map).keySet()) {
                        sectionedListVideo.add(map.get(key));
                    }

                    Collections.sort(sectionedListVideo, new Comparator<MediaBean>() {
                        @Override
                        public int compare(MediaBean o1, MediaBean o2) {
                            return o2.getHeader().compareTo(o1.getHeader());
                        }
                    });
                } else {
                    // A stable sort on the day string keeps date_modified order within each day.
                    Collections.sort(Objects.requireNonNull(mediaList), new Comparator<Media>() {
                        @Override
                        public int compare(Media o1, Media o2) {
                            return o2.getDateAdd().compareTo(o1.getDateAdd());
                        }
                    });
                    mediaListVideo = mediaList;
                }
                videoMap = dirMap;

                emitter.onNext(1);
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        if (null != obtainListener) {
                            if (needSectioned) {
                                obtainListener.onSectionedList(sectionedListVideo);
                            } else {
                                obtainListener.onMediaList(mediaListVideo);
                                obtainListener.onMediaMapList(videoMap);
                            }
                        }
                    }
                });
    }

    /**
     * Loads images and then videos in one pass. It fills the combined caches as well as the
     * per-type lists, but it never touches photoMap or videoMap, and flat callers receive no
     * directory map.
     */
    @SuppressLint("CheckResult")
    private static void getMedias(Context mContext, final boolean needSectioned, MediaObtainListener obtainListener) {
        Observable.create(new ObservableOnSubscribe<Object>() {
            @SuppressLint("SimpleDateFormat")
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) {
                Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                String[] projection = {
                        MediaStore.Images.Media._ID,
                        MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.SIZE,
                        MediaStore.Images.Media.DISPLAY_NAME,
                        MediaStore.Images.Media.DESCRIPTION,
                        MediaStore.Images.Media.DATE_ADDED
                };
                Cursor mCursor = mContext.getContentResolver()
                        .query(mImageUri, projection, "mime_type=? or mime_type=?", new String[]{"image/jpeg", "image/png"}, "date_modified desc");

                Uri mVideoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                String[] projection2 = {
                        MediaStore.Video.Media._ID,
                        MediaStore.Video.Media.DATA,
                        MediaStore.Video.Media.SIZE,
                        MediaStore.Video.Media.DISPLAY_NAME,
                        MediaStore.Video.Media.DESCRIPTION,
                        MediaStore.Video.Media.DATE_ADDED,
                        MediaStore.Video.Media.DURATION
                };
                Cursor mCursor1 = mContext.getContentResolver()
                        .query(mVideoUri, projection2, "mime_type=? or mime_type=?", new String[]{"video/mp4"}, "date_modified desc");

                // The cache check runs only when both cursors exist. It reuses the cache only when
                // the image and video row counts together match the cached total, so 40 images
                // plus 10 videos must meet 50 cached items.
                if (mCursor != null && mCursor1 != null) {
                    int cnt = 0;
                    if (needSectioned) {
                        for (MediaBean mediaBean : sectionedListAll) {
                            cnt += mediaBean.getItems().size();
                        }
                    } else {
                        cnt = mediaListAll.size();
                    }
                    if (mCursor.getCount() + mCursor1.getCount() == cnt) {
                        mCursor.close();
                        mCursor1.close();
                        emitter.onNext(1);
                        return;
                    } else {
                        // Logs the new total next to the cached one before the rebuild goes ahead.
                        Log.e("mCursor", "mediaListAll " + " " + (mCursor.getCount() + mCursor1.getCount()) + "     " + cnt);
                    }
                }

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                Date date = new Date();

                // map and mediaList1 gather the combined result, images first and then videos;
                // map1 and mediaList2 gather videos only. needSectioned decides which member of
                // each pair is created.
                Map<String, MediaBean> map = null;
                Map<String, MediaBean> map1 = null;
                List<Media> mediaList1 = null;
                List<Media> mediaList2 = null;
                if (needSectioned) {
                    map = new HashMap<>();
                } else {
                    mediaList1 = new ArrayList<>();
                }
                if (needSectioned) {
                    map1 = new HashMap<>();
                } else {
                    mediaList2 = new ArrayList<>();
                }

                if (mCursor != null) {
                    while (mCursor.moveToNext()) {
                        String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
                        int size = mCursor.getInt(mCursor.getColumnIndex(MediaStore.Images.Media.SIZE));

                        size = size / 1024;

                        String name = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
                        String description = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DESCRIPTION));
                        long dateTime = mCursor.getLong(mCursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED)) * 1000L;
                        date.setTime(dateTime);
                        String dateStr = simpleDateFormat.format(date);

                        File oldFile = new File(path);
                        String parentDir = oldFile.getParentFile().getAbsolutePath();

                        if (needSectioned) {
                            if (map.containsKey(dateStr)) {
                                String id = UUID.randomUUID().toString();
                                Objects.requireNonNull(map.get(dateStr)).getItems().add(
                                        new Media(id, Media.IMAGE, path, size, name, description, dateStr, "")
                                );
                            } else {
                                MediaBean mediaBean = new MediaBean();
                                mediaBean.setHeader(dateStr);
                                String id = UUID.randomUUID().toString();
                                mediaBean.getItems().add(
                                        new Media(id, Media.IMAGE, path, size, name, description, dateStr, "")
                                );
                                map.put(dateStr, mediaBean);
                            }
                        } else {
                            String id = UUID.randomUUID().toString();
                            Objects.requireNonNull(mediaList1).add(new Media(id, Media.IMAGE, path, size, name, description, dateStr, ""));
                        }
                    }
                    mCursor.close();
                }
                // The image-only results are published before any video row is read.
                if (needSectioned) {
                    sectionedListPhoto.clear();
                    for (String key : Objects.requireNonNull(map).keySet()) {
                        sectionedListPhoto.add(map.get(key));
                    }
                    Collections.sort(sectionedListPhoto, new Comparator<MediaBean>() {
                        @Override
                        public int compare(MediaBean o1, MediaBean o2) {
                            return o2.getHeader().compareTo(o1.getHeader());
                        }
                    });
                } else {
                    Collections.sort(Objects.requireNonNull(mediaList1), new Comparator<Media>() {
                        @Override
                        public int compare(Media o1, Media o2) {
                            return o2.getDateAdd().compareTo(o1.getDateAdd());
                        }
                    });
                    // A copy is taken because mediaList1 goes on to receive the videos and becomes
                    // mediaListAll; without the copy, the image cache would hold videos as well.
                    mediaListPhoto = new ArrayList<>(mediaList1);
                }

                if (mCursor1 != null) {
                    while (mCursor1.moveToNext()) {
                        String path = mCursor1.getString(mCursor1.getColumnIndex(MediaStore.Video.Media.DATA));
                        int size = mCursor1.getInt(mCursor1.getColumnIndex(MediaStore.Video.Media.SIZE));

                        size = size / 1024;

                        String name = mCursor1.getString(mCursor1.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
                        String description = mCursor1.getString(mCursor1.getColumnIndex(MediaStore.Video.Media.DESCRIPTION));
                        long dateTime = mCursor1.getLong(mCursor1.getColumnIndex(MediaStore.Video.Media.DATE_ADDED)) * 1000L;
                        date.setTime(dateTime);
                        String dateStr = simpleDateFormat.format(date);
                        File oldFile = new File(path);
                        String parentDir = oldFile.getParentFile().getAbsolutePath();
                        String duration;
                        int d = (int) (mCursor1.getLong(mCursor1.getColumnIndex(MediaStore.Video.Media.DURATION)) / 1000);
                        duration = Utils.getFormatMusicTime(d);

                        // One Media object per video row is shared by the video-only and combined
                        // collections, so both hold the same instance and id.
                        String id = UUID.randomUUID().toString();
                        Media media = new Media(id, Media.VIDEO, path, size, name, description, dateStr, duration);
                        if (needSectioned) {
                            if (map1.containsKey(dateStr)) {
                                Objects.requireNonNull(map1.get(dateStr)).getItems().add(media);
                            } else {
                                MediaBean mediaBean = new MediaBean();
                                mediaBean.setHeader(dateStr);
                                mediaBean.getItems().add(media);
                                map1.put(dateStr, mediaBean);
                            }

                            // The combined map already holds the image day groups. A video from a
                            // day that has images joins that group, and a day that has only videos
                            // gets a new group.
                            if (map.containsKey(dateStr)) {
                                Objects.requireNonNull(map.get(dateStr)).getItems().add(media);
                            } else {
                                MediaBean mediaBean = new MediaBean();
                                mediaBean.setHeader(dateStr);
                                mediaBean.getItems().add(media);
                                map.put(dateStr, mediaBean);
                            }

                        } else {
                            // Each video goes into both lists: mediaList2 for the video-only cache
                            // and mediaList1 for the combined one.
                            Objects.requireNonNull(mediaList2).add(media);
                            Objects.requireNonNull(mediaList1).add(media);
                        }

                    }
                    mCursor1.close();
                }

                if (needSectioned) {
                    sectionedListVideo.clear();
                    for (String key : Objects.requireNonNull(map1).keySet()) {
                        sectionedListVideo.add(map1.get(key));
                    }
                    Collections.sort(sectionedListVideo, new Comparator<MediaBean>() {
                        @Override
                        public int compare(MediaBean o1, MediaBean o2) {
                            return o2.getHeader().compareTo(o1.getHeader());
                        }
                    });
                } else {
                    Collections.sort(Objects.requireNonNull(mediaList2), new Comparator<Media>() {
                        @Override
                        public int compare(Media o1, Media o2) {
                            return o2.getDateAdd().compareTo(o1.getDateAdd());
                        }
                    });
                    mediaListVideo = mediaList2;
                }
                if (needSectioned) {
                    // The combined groups are built from map, which at this point holds both
                    // images and videos for each day.
                    sectionedListAll.clear();
                    for (String key : Objects.requireNonNull(map).keySet()) {
                        sectionedListAll.add(map.get(key));
                    }
                    Collections.sort(sectionedListAll, new Comparator<MediaBean>() {
                        @Override
                        public int compare(MediaBean o1, MediaBean o2) {
                            return o2.getHeader().compareTo(o1.getHeader());
                        }
                    });
                } else {
                    // mediaList1 was sorted when it held only images. Sorting again after the
                    // videos are appended gives, for each day, that day's images in date_modified
                    // order followed by its videos, because the sort is stable and compares only
                    // the day string.
                    Collections.sort(Objects.requireNonNull(mediaList1), new Comparator<Media>() {
                        @Override
                        public int compare(Media o1, Media o2) {
                            return o2.getDateAdd().compareTo(o1.getDateAdd());
                        }
                    });
                    mediaListAll = mediaList1;
                }

                emitter.onNext(1);
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        if (null != obtainListener) {
                            if (needSectioned) {
                                obtainListener.onSectionedList(sectionedListAll);
                            } else {
                                // Only the combined flat list is sent; onMediaMapList is not
                                // called for this type.
                                obtainListener.onMediaList(mediaListAll);
                            }
                        }
                    }
                });
    }

    /**
     * Dispatches by type to a loader in sectioned mode: IMAGE and VIDEO pick their single-type
     * loader, and any other value loads both. Results arrive later on the main thread through
     * onSectionedList.
     */
    public static void getMediaSectionedListOfType(Context mContext, int type, MediaObtainListener obtainListener) {
        if (type == Media.IMAGE) {
            getPhotoMedias(mContext, true, obtainListener);
        } else if (type == Media.VIDEO) {
            getVideoMedias(mContext, true, obtainListener);
        } else {
            getMedias(mContext, true, obtainListener);
        }
    }

    /**
     * Same dispatch in flat mode. Results arrive through onMediaList, and for a single type also
     * through onMediaMapList.
     */
    public static void getMediaListOfType(Context mContext, int type, MediaObtainListener obtainListener) {
        if (type == Media.IMAGE) {
            getPhotoMedias(mContext, false, obtainListener);
        } else if (type == Media.VIDEO) {
            getVideoMedias(mContext, false, obtainListener);
        } else {
            getMedias(mContext, false, obtainListener);
        }
    }

    /**
     * For each path, the row is removed from the Images and Video tables, and then the file is deleted.
     * The results of both steps are ignored. onIndex receives the index of each item as it is
     * processed, in order.
     */
    public static void delete(final Context mContext, final List<Media> mediaList, final MediaDeleteListener deleteListener) {
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) {
                // The list size is read once, before the loop, and the loop reads the list on the
                // background thread.
                int k = mediaList.size();
                for (int i = 0; i < k; i++) {
                    String oldPath = mediaList.get(i).getPath();
                    // Both tables are tried because the item's type is never checked; the table
                    // that does not hold the path deletes no rows.
                    File file = new File(oldPath);
                    //从数据库删除
                    mContext.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA + "=?",
                            new String[]{oldPath});
                    mContext.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.DATA + "=?",
                            new String[]{oldPath});
                    //删除文件
                    file.delete();
                    // An index is emitted after each item, so the listener gets 0, 1, 2 and so on
                    // in order on the main thread. The static caches are not touched here, and
                    // only a later load's count check notices the removed rows.
                    emitter.onNext(i);
                }
            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer i) {
                        // Unlike the obtain callbacks, the listener is called with no null check,
                        // so a non-null deleteListener is required.
                        deleteListener.onIndex(i);
                    }
                });
    }


}
