/*
 * Maps each carrier to a numeric code and a lower-case name, with UNKNOWN as the fallback.
 */
package cc.quicklogin.sdk.open;

/**
 * 运营商类型
 */
public enum OperatorType {
    CM(1, "cm"),
    CU(2, "cu"),
    CT(3, "ct"),
    UNKNOWN(0, "unknown");

    private final int type;
    private final String name;

    OperatorType(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    /**
     * 小写名称，如 "cm"
     */
    public String getName() {
        return name;
    }

    /**
     * 按编号取类型，未知编号为 UNKNOWN
     */
    public static OperatorType get(int type) {
        // Linear scan over all four constants: get(2) returns CU, while get(0) or an unlisted code
        // such as 7 returns UNKNOWN.
        for (OperatorType operatorType : values()) {
            if (operatorType.type == type) {
                return operatorType;
            }
        }
        return UNKNOWN;
    }
}
