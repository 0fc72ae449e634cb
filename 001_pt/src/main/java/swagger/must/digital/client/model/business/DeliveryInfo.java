package swagger.must.digital.client.model.business;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Delivery of a signed document to third parties: the persons who receive it.
 */
public class DeliveryInfo {
    @SerializedName("personReceiver")
    private List<Person> personReceiver = null;

    public void setPersonReceiver(List<Person> personReceiver) {
        this.personReceiver = personReceiver;
    }
}
