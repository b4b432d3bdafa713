/*
 * Holds a picked contact's name and phone as a plain mutable pair.
 * JsBridgeHandler.sendContactResult copies both fields into the JSON it sends to the page.
 */
package unnamed;

/**
 * 通讯录选择结果
 */
public class ContactResult {

    public static class ContactCallback {
        private String name;
        private String phone;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
