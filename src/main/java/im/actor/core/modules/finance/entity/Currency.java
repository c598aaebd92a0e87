package im.actor.core.modules.finance.entity;

import im.actor.core.modules.common.ExtModel;

/**
 * Each constant carries a numeric code that is what gets stored; parse maps the code back to the
 * constant.
 */
public enum Currency implements ExtModel {
    IRR(364), // Iranian Rial
    IRT(365), // Iranian Toman
    IRT1000(366), // Iranian Toman * 1000 (Iranian 1000 Toman)
    GBP(826), // Pound sterling
    USD(840), // US dollar
    EUR(978), // Euro
    FRF(250), // French Franc
    NOK(578), // Norwegian Krone
    JPY(392), // Japanese Yen
    INR(356), // Indian Rupee
    RUB(643), // Russian Ruble
    TRY(949), // Turkish New Lira
    AED(784), // United Arab Emirates dirham
    CNY(156); // China; also called Yuan

    private final int value;

    private Currency(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Unknown codes fall back to USD rather than failing, so a corrupt or unrecognised stored
     * value silently reads as US dollars.
     */
    public static Currency parse(int value) {
        switch (value) {
            case 364:
                return IRR;
            case 365:
                return IRT;
            case 366:
                return IRT1000;
            case 826:
                return GBP;
            case 840:
                return USD;
            case 978:
                return EUR;
            case 250:
                return FRF;
            case 578:
                return NOK;
            case 392:
                return JPY;
            case 356:
                return INR;
            case 643:
                return RUB;
            case 949:
                return TRY;
            case 784:
                return AED;
            case 156:
                return CNY;
        }
        return USD;
    }
}
