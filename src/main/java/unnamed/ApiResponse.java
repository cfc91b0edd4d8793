/*
 * Response body of the API: a numeric code and a message, each null when absent.
 */
package unnamed;

public class ApiResponse {
    private Integer code;
    private String message;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
