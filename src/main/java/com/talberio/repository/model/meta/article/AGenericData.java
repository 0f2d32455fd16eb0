package com.talberio.repository.model.meta.article;

import java.util.List;

/**
 * An article as the detail call returns it: its meta, where it happened and the channels it was
 * pushed to.
 */
public class AGenericData {
    public Meta meta;
    public GeographicInfo geographicInfo;
    public List<PartnerInfo> partner_info;

    public static class Meta {
        public String title;
        public String summary;
        public String logo;
        public String keyword;
        public String videoID;
        public Integer commentFlag;
        public List<String> class_ids;
        public String publishCatalogs;
        public String special_id;
        public String special_url;
        public String publish_date;
        public String archive_date;
        public String source;
        public Integer copy_right_flag;
        public Integer first_pub;
        public String tag;
        public Object logo_images;
    }

    public static class GeographicInfo {
        public String address;
        public String country;
        public String province;
        public String county;
        public String city;
        public String latitude;
        public String longitude;
    }

    public static class PartnerInfo {
        public String channel_type_name;
        public String channel_type_code;
        public String uuid;
        public String channel_app_name;
    }
}
