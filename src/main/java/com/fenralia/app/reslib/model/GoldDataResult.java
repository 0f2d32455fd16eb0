/*
 * Result model for account balance data: a boolean state plus a Data wrapper whose meta field
 * holds GoldData. GoldData keeps coin counts, a money amount, frozen coins, membership expiry and
 * its formatted text, points, group and user ids and a membership flag. These fields are private
 * behind plain getters and setters. Data and Withdraw_reward expose public fields instead.
 */
package com.fenralia.app.reslib.model;

public class GoldDataResult {

    public boolean state;

    public Data data;
    /**
     * Data and GoldData are inner, non-static classes, so creating one directly needs an enclosing
     * instance, as in result.new Data().
     */
    public class Data {
        public GoldData meta;
    }
    public  class GoldData{
        //金币数量
        private String bonus;
        //货币金额（元）
        private String money;
        //金币锁定数量
        private String frozen_bonus;
        //会员到期时间 （时间戳）
        private long vip_time;
        //会员时间格式化
        private String vip_time_format;
        //积分数量
        private int integral;
        //用户当前所在组
        private String group_id;
        //用户id
        private String user_id;
        //是否为会员
        private int is_vip;


        public void setUser_id(String user_id) {
                this.user_id = user_id;
        }
        public String getUser_id() {
                return  user_id;
        }
        public void setGroup_id(String group_id) {
                this.group_id = group_id;
        }
        public String getGroup_id() {
                return  group_id;
        }
        public void setIntegral(int integral) {
                this.integral = integral;
        }
        public int getIntegral() {
                return  integral;
        }
        public void setVip_time(long vip_time) {
                this.vip_time = vip_time;
        }
        public long getVip_time() {
                return  vip_time;
        }
        public void setBonus(String bonus) {
                this.bonus = bonus;
        }
        public String getBonus() {
                return  bonus;
        }
        public void setMoney(String money) {
                this.money = money;
        }
        public String getMoney() {
                return  money;
        }
        public void setIs_vip(int is_vip) {
                this.is_vip = is_vip;
        }
        public int getIs_vip() {
                return  is_vip;
        }
        public void setFrozen_bonus(String frozen_bonus){
                this.frozen_bonus = frozen_bonus;
        }
        public String getFrozen_bonus(){
                return frozen_bonus;
        }
        public void setVip_time_format(String vip_time_format) {
                this.vip_time_format = vip_time_format;
        }
        public String getVip_time_format() {
                return  vip_time_format;
        }




    }

        /**
         * Package-private and non-static; its three string fields have no accessors.
         */
        class Withdraw_reward {
                public String withdraw_coin,withdraw_rmb,used_rmb;
        }


}
