/*
 * Models a login result: a token string and a nested UserBean with profile data, sleep and step
 * plans and four sync flags. Values go in only through setters and come back unchanged, with no
 * validation. UserBean's getId and setId read and write the userId field, so code written against
 * the accessors sees a property named id. LoginBean's toString embeds UserBean's toString, so
 * printing a login prints the whole profile together with the token.
 */
package com.evritro.lenovo.smart.data.bean;

public class LoginBean {

    /**
     * Null until setUser is called; toString then prints user=null.
     */
    private UserBean user;
    /**
     * toString writes this value into its output as it is.
     */
    private String token;

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "LoginBean{" +
                "user=" + user +
                ", token='" + token + '\'' +
                '}';
    }

    /**
     * Static nested class, so a UserBean can be created and filled without any LoginBean instance.
     */
    public static class UserBean {

        private String lenovoId;
        /**
         * lenovoAccount, face and uuid are typed Object, so any value can be stored and callers
         * must cast when reading; toString prints each one through its own toString.
         */
        private Object lenovoAccount;
        private int sex;
        private String birthday;
        private Object face;
        private int height;
        private int weight;
        private Object uuid;
        /**
         * planSleep and planStep are plain ints with no unit or range check. Both default to 0
         * until set.
         */
        private int planSleep;
        private int planStep;
        /**
         * Reached through getId and setId rather than getUserId and setUserId.
         */
        private int userId;
        /**
         * planSleepStart and planSleepEnd are stored as text and never parsed, so their time
         * format is set by whoever fills them.
         */
        private String planSleepStart;
        private String planSleepEnd;
        /**
         * The four sync fields are ints that default to 0. No code shown here gives meaning to
         * their values.
         */
        private int syncUserData;
        private int syncMovementData;
        private int syncHealthData;
        private int syncAppData;

        public String getLenovoId() {
            return lenovoId;
        }

        public void setLenovoId(String lenovoId) {
            this.lenovoId = lenovoId;
        }

        public Object getLenovoAccount() {
            return lenovoAccount;
        }

        public void setLenovoAccount(Object lenovoAccount) {
            this.lenovoAccount = lenovoAccount;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public Object getFace() {
            return face;
        }

        public void setFace(Object face) {
            this.face = face;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getWeight() {
            return weight;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        public Object getUuid() {
            return uuid;
        }

        public void setUuid(Object uuid) {
            this.uuid = uuid;
        }

        public int getPlanSleep() {
            return planSleep;
        }

        public void setPlanSleep(int planSleep) {
            this.planSleep = planSleep;
        }

        public int getPlanStep() {
            return planStep;
        }

        public void setPlanStep(int planStep) {
            this.planStep = planStep;
        }

        /**
         * Returns the userId field, so the accessor name and the field name differ.
         */
        public int getId() {
            return userId;
        }

        public void setId(int id) {
            this.userId = id;
        }

        public String getPlanSleepStart() {
            return planSleepStart;
        }

        public void setPlanSleepStart(String planSleepStart) {
            this.planSleepStart = planSleepStart;
        }

        public String getPlanSleepEnd() {
            return planSleepEnd;
        }

        public void setPlanSleepEnd(String planSleepEnd) {
            this.planSleepEnd = planSleepEnd;
        }

        public int getSyncUserData() {
            return syncUserData;
        }

        public void setSyncUserData(int syncUserData) {
            this.syncUserData = syncUserData;
        }

        public int getSyncMovementData() {
            return syncMovementData;
        }

        public void setSyncMovementData(int syncMovementData) {
            this.syncMovementData = syncMovementData;
        }

        public int getSyncHealthData() {
            return syncHealthData;
        }

        public void setSyncHealthData(int syncHealthData) {
            this.syncHealthData = syncHealthData;
        }

        public int getSyncAppData() {
            return syncAppData;
        }

        public void setSyncAppData(int syncAppData) {
            this.syncAppData = syncAppData;
        }

        @Override
        public String toString() {
            // Keys are printed by field name, so the output shows userId even though the accessors
            // use id.
            return "UserBean{" +
                    "lenovoId='" + lenovoId + '\'' +
                    ", lenovoAccount=" + lenovoAccount +
                    ", sex=" + sex +
                    ", birthday='" + birthday + '\'' +
                    ", face=" + face +
                    ", height=" + height +
                    ", weight=" + weight +
                    ", uuid=" + uuid +
                    ", planSleep=" + planSleep +
                    ", planStep=" + planStep +
                    ", userId=" + userId +
                    ", planSleepStart='" + planSleepStart + '\'' +
                    ", planSleepEnd='" + planSleepEnd + '\'' +
                    ", syncUserData=" + syncUserData +
                    ", syncMovementData=" + syncMovementData +
                    ", syncHealthData=" + syncHealthData +
                    ", syncAppData=" + syncAppData +
                    '}';
        }
    }
}
