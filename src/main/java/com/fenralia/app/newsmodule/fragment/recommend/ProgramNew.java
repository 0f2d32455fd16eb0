/*
 * Response model whose data maps a string key to a list of ProgramListItem. The nested
 * serializable DataBean describes one program entry with its time fields, source, and UI state for
 * selection and appointment.
 */
package com.fenralia.app.newsmodule.fragment.recommend;

import com.fenralia.app.model.news.ProgramListItem;
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.BaseBeen;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ProgramNew extends BaseBeen {

    public Map<String, List<ProgramListItem>> data;

    public static class DataBean implements Serializable {

        public String addTime;
        protected boolean isAppointment;
        protected int appointmentId;
        public String addUser;
        public String day;
        public String endDateTime;
        public long id;
        public String week;
        public String name;
        public String placeholder;
        public int shield;
        public String startDateTime;
        public long sourceId;
        public String sourceName;
        /**
         * UI-side selection flag that starts as false. It is reached through isSelected and
         * setSelected, or directly since it is public.
         */
        public boolean selected = false;


        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        /**
         * The getter name drops the "is" prefix of the field, which fits the boolean property
         * naming of bean-style mappers.
         */
        public boolean isAppointment() {
            return isAppointment;
        }

        public void setAppointment(boolean appointment) {
            isAppointment = appointment;
        }

        public int getAppointmentId() {
            return appointmentId;
        }

        public void setAppointmentId(int appointmentId) {
            this.appointmentId = appointmentId;
        }

    }
}
