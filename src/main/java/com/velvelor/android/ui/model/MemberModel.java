/*
 * Holds a member record: an int status and a UserEntity with the member's profile, credentials and
 * account period. Both are Serializable through BaseDate, and each field is read and written only
 * through its own getter and setter, with no checks or conversions. Dates and times are kept as
 * raw Strings and three fields are typed Object, so callers must parse or cast them themselves.
 */
package com.velvelor.android.ui.model;

public class MemberModel extends BaseDate {

    /**
     * Separate from UserEntity.Status; the two are set independently and may differ. Defaults to
     * 0.
     */
    private int status;
    private UserEntity user;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUser(UserEntity user) {
        this.user = user;
    }

    public int getStatus() {
        return status;
    }

    public UserEntity getUser() {
        return user;
    }

    /**
     * Returns Object's default form, the class name and hash code, so no field values, the
     * password included, appear in the output.
     */
    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * Every int field defaults to 0 and every reference field to null until its setter runs.
     */
    public static class UserEntity extends BaseDate {
        /**
         * Boxed Boolean, so it has three states: null when unset, true or false; unboxing a null
         * value into a boolean throws NullPointerException.
         */
        private Boolean IsPass;
        private int Id;
        private String Name;
        /**
         * Stored and returned as the given String with no transformation.
         */
        private String Password;
        private String RealName;
        private String Capture;
        /**
         * Sex, like UserType and Status, is an unchecked int code; any value passed to its setter
         * is kept.
         */
        private int Sex;
        /**
         * Birthday, CreateTime, UpdateTime, StartTime and EndTime stay unparsed Strings; their
         * format is not checked here.
         */
        private String Birthday;
        private String Education;
        private int UserType;
        private String Email;
        private String CardNumber;
        private String Phone;
        private String JobAddress;
        private String Address;
        private int ProvinceId;
        private int GroupId;
        private int Status;
        private String CreateTime;
        private String UpdateTime;
        /**
         * IsWholeDb is an int, not a boolean; no value range is enforced.
         */
        private int IsWholeDb;
        private String StartTime;
        private String EndTime;
        /**
         * Typed Object, like SchoolName and Sell, so any value type can be stored; callers must
         * check instanceof before casting to avoid ClassCastException.
         */
        private Object ProvinceName;
        private Object SchoolName;
        private Object Sell;

        public Boolean getIsPass() {
            return IsPass;
        }

        /**
         * The parameter isPass differs in case from the field IsPass, so the plain assignment
         * writes the field without needing this.
         */
        public void setIsPass(Boolean isPass) {
            IsPass = isPass;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public void setPassword(String Password) {
            this.Password = Password;
        }

        public void setRealName(String RealName) {
            this.RealName = RealName;
        }

        public void setCapture(String Capture) {
            this.Capture = Capture;
        }

        public void setSex(int Sex) {
            this.Sex = Sex;
        }

        public void setBirthday(String Birthday) {
            this.Birthday = Birthday;
        }

        public void setEducation(String Education) {
            this.Education = Education;
        }

        public void setUserType(int UserType) {
            this.UserType = UserType;
        }

        public void setEmail(String Email) {
            this.Email = Email;
        }

        public void setCardNumber(String CardNumber) {
            this.CardNumber = CardNumber;
        }

        public void setPhone(String Phone) {
            this.Phone = Phone;
        }

        public void setJobAddress(String JobAddress) {
            this.JobAddress = JobAddress;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public void setProvinceId(int ProvinceId) {
            this.ProvinceId = ProvinceId;
        }

        public void setGroupId(int GroupId) {
            this.GroupId = GroupId;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public void setUpdateTime(String UpdateTime) {
            this.UpdateTime = UpdateTime;
        }

        public void setIsWholeDb(int IsWholeDb) {
            this.IsWholeDb = IsWholeDb;
        }

        public void setStartTime(String StartTime) {
            this.StartTime = StartTime;
        }

        public void setEndTime(String EndTime) {
            this.EndTime = EndTime;
        }

        public void setProvinceName(Object ProvinceName) {
            this.ProvinceName = ProvinceName;
        }

        public void setSchoolName(Object SchoolName) {
            this.SchoolName = SchoolName;
        }

        public void setSell(Object Sell) {
            this.Sell = Sell;
        }

        public int getId() {
            return Id;
        }

        public String getName() {
            return Name;
        }

        public String getPassword() {
            return Password;
        }

        public String getRealName() {
            return RealName;
        }

        public String getCapture() {
            return Capture;
        }

        public int getSex() {
            return Sex;
        }

        public String getBirthday() {
            return Birthday;
        }

        public String getEducation() {
            return Education;
        }

        public int getUserType() {
            return UserType;
        }

        public String getEmail() {
            return Email;
        }

        public String getCardNumber() {
            return CardNumber;
        }

        public String getPhone() {
            return Phone;
        }

        public String getJobAddress() {
            return JobAddress;
        }

        public String getAddress() {
            return Address;
        }

        public int getProvinceId() {
            return ProvinceId;
        }

        public int getGroupId() {
            return GroupId;
        }

        public int getStatus() {
            return Status;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public String getUpdateTime() {
            return UpdateTime;
        }

        public int getIsWholeDb() {
            return IsWholeDb;
        }

        public String getStartTime() {
            return StartTime;
        }

        public String getEndTime() {
            return EndTime;
        }

        public Object getProvinceName() {
            return ProvinceName;
        }

        /**
         * Returns the Object as stored; a caller wanting a name must check its runtime type first.
         */
        public Object getSchoolName() {
            return SchoolName;
        }

        public Object getSell() {
            return Sell;
        }
    }
}
