/*
 * Holds one receiver of a signed document as Gson-mapped JSON fields, each null until its setter
 * runs. Its status enum goes through its own adapter, so the JSON string comes from getValue(),
 * which for the single constant equals its name.
 */
package swagger.must.digital.client.model.business;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * A person a signed document is delivered to: the e-mail address and the delivery status.
 */
public class Person {
    @SerializedName("deliveryStatus")
    private Person.DeliveryStatusEnum deliveryStatus = null;
    @SerializedName("email")
    private String email = null;

    public void setDeliveryStatus(Person.DeliveryStatusEnum deliveryStatus) {
        this.deliveryStatus = deliveryStatus;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Delivery statuses; the JSON value equals the constant name.
     */
    @JsonAdapter(Person.DeliveryStatusEnum.Adapter.class)
    public static enum DeliveryStatusEnum {
        SENT("SENT");

        private String value;

        private DeliveryStatusEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }

        public String toString() {
            return String.valueOf(this.value);
        }

        /**
         * The constant of the JSON value, null for an unknown one.
         */
        public static Person.DeliveryStatusEnum fromValue(String text) {
            // Compares through String.valueOf(b.value).equals(text), so a null text matches no
            // constant and yields null.
            for (Person.DeliveryStatusEnum b : values()) {
                if (String.valueOf(b.value).equals(text)) {
                    return b;
                }
            }

            return null;
        }

        public static class Adapter extends TypeAdapter<Person.DeliveryStatusEnum> {
            public void write(JsonWriter jsonWriter, Person.DeliveryStatusEnum enumeration) throws IOException {
                jsonWriter.value(enumeration.getValue());
            }

            public Person.DeliveryStatusEnum read(JsonReader jsonReader) throws IOException {
                // A status the enum doesn't list, say "FAILED", reads as null rather than
                // throwing, so callers see an unset status.
                return Person.DeliveryStatusEnum.fromValue(jsonReader.nextString());
            }
        }
    }
}
