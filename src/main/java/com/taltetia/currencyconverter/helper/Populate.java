/*
 * Holds a fixed currency table and derives from it a model list and parallel lists of codes, signs
 * and flag names, all in table order. The static block builds the CurrencyModel objects once, when
 * the class loads. Each getter then copies MODELS or walks the table again, so index i of every
 * list describes the same currency. A caller can take a position from one list, such as a spinner
 * selection, and read the code or sign at the same index in another.
 */
package com.taltetia.currencyconverter.helper;

import com.taltetia.currencyconverter.models.currency.CurrencyModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Every currency the app knows, in the spinners' order: a stored spinner position indexes all four
 * lists (149 is USD, 46 is EUR).
 */
public class Populate {

    /**
     * Code, English name and the sign shown beside an amount. The flag is the drawable named after
     * the lowercase code, except "try", a Java keyword, which R cannot hold.
     */
    private static final String[][] CURRENCIES = {
            {"AED", "UAE Dirham", "د.إ"}, {"AFN", "Afghan Afghani", "؋"}, {"ALL", "Albanian Lek", "L"},
            {"AMD", "Armenian Dram", "֏"}, {"ANG", "Netherlands Antillean Guilder", "ƒ"},
            {"AOA", "Angolan Kwanza", "Kz"}, {"ARS", "Argentine Peso", "$"}, {"AUD", "Australian Dollar", "$"},
            {"AWG", "Aruban Florin", "ƒ"}, {"AZN", "Azerbaijani Manat", "₼"},
            {"BAM", "Bosnia-Herzegovina Convertible Mark", "KM"}, {"BBD", "Barbadian Dollar", "$"},
            {"BDT", "Bangladeshi Taka", "৳"}, {"BGN", "Bulgarian Lev", "лв"}, {"BHD", "Bahraini Dinar", "BHD"},
            {"BIF", "Burundian Franc", "FBu"}, {"BMD", "Bermudan Dollar", "$"}, {"BND", "Brunei Dollar", "$"},
            {"BOB", "Bolivian Boliviano", "Bs."}, {"BRL", "Brazilian Real", "R$"}, {"BSD", "Bahamian Dollar", "$"},
            {"BTC", "Bitcoin", "₿"}, {"BTN", "Bhutanese Ngultrum", "Nu."}, {"BWP", "Botswanan Pula", "P"},
            {"BYN", "Belarusian Ruble", "Br"}, {"BYR", "Belarusian Ruble (2000–2016)", "BYR"},
            {"BZD", "Belize Dollar", "$"}, {"CAD", "Canadian Dollar", "$"}, {"CDF", "Congolese Franc", "FC"},
            {"CHF", "Swiss Franc", "CHF"}, {"CLF", "Chilean Unit of Account (UF)", "UF"},
            {"CLP", "Chilean Peso", "$"}, {"CNY", "Chinese Yuan", "¥"}, {"COP", "Colombian Peso", "$"},
            {"CRC", "Costa Rican Colón", "₡"}, {"CUC", "Cuban Convertible Peso", "$"}, {"CUP", "Cuban Peso", "$"},
            {"CVE", "Cape Verdean Escudo", "$"}, {"CZK", "Czech Koruna", "Kč"}, {"DJF", "Djiboutian Franc", "Fdj"},
            {"DKK", "Danish Krone", "kr"}, {"DOP", "Dominican Peso", "$"}, {"DZD", "Algerian Dinar", "DZD"},
            {"EGP", "Egyptian Pound", "£"}, {"ERN", "Eritrean Nakfa", "Nfk"}, {"ETB", "Ethiopian Birr", "Br"},
            {"EUR", "Euro", "€"}, {"FJD", "Fijian Dollar", "$"}, {"FKP", "Falkland Islands Pound", "£"},
            {"GBP", "GB Pound", "£"}, {"GEL", "Georgian Lari", "₾"}, {"GGP", "Guernsey Pound", "£"},
            {"GHS", "Ghanaian Cedi", "₵"}, {"GIP", "Gibraltar Pound", "£"}, {"GMD", "Gambian Dalasi", "D"},
            {"GNF", "Guinean Franc", "FG"}, {"GTQ", "Guatemalan Quetzal", "Q"}, {"GYD", "Guyanaese Dollar", "$"},
            {"HKD", "Hong Kong Dollar", "$"}, {"HNL", "Honduran Lempira", "L"}, {"HRK", "Croatian Kuna", "kn"},
            {"HTG", "Haitian Gourde", "G"}, {"HUF", "Hungarian Forint", "Ft"}, {"IDR", "Indonesian Rupiah", "Rp"},
            {"ILS", "Israeli New Shekel", "₪"}, {"IMP", "Manx Pound", "£"}, {"INR", "Indian Rupee", "₹"},
            {"IQD", "Iraqi Dinar", "IQD"}, {"IRR", "Iranian Rial", "﷼"}, {"ISK", "Icelandic Króna", "kr"},
            {"JEP", "Jersey Pound", "£"}, {"JMD", "Jamaican Dollar", "$"}, {"JOD", "Jordanian Dinar", "JOD"},
            {"JPY", "Japanese Yen", "¥"}, {"KES", "Kenyan Shilling", "KSh"}, {"KGS", "Kyrgystani Som", "сом"},
            {"KHR", "Cambodian Riel", "៛"}, {"KMF", "Comorian Franc", "CF"}, {"KPW", "North Korean Won", "₩"},
            {"KRW", "South Korean Won", "₩"}, {"KWD", "Kuwaiti Dinar", "KWD"}, {"KYD", "Cayman Islands Dollar", "$"},
            {"KZT", "Kazakhstani Tenge", "₸"}, {"LAK", "Laotian Kip", "₭"}, {"LBP", "Lebanese Pound", "LBP"},
            {"LKR", "Sri Lankan Rupee", "Rs"}, {"LRD", "Liberian Dollar", "$"}, {"LSL", "Lesotho Loti", "L"},
            {"LTL", "Lithuanian Litas", "Lt"}, {"LVL", "Latvian Lats", "Ls"}, {"LYD", "Libyan Dinar", "LYD"},
            {"MAD", "Moroccan Dirham", "MAD"}, {"MDL", "Moldovan Leu", "L"}, {"MGA", "Malagasy Ariary", "Ar"},
            {"MKD", "Macedonian Denar", "ден"}, {"MMK", "Myanmar Kyat", "K"}, {"MNT", "Mongolian Tugrik", "₮"},
            {"MOP", "Macanese Pataca", "MOP$"}, {"MRO", "Mauritanian Ouguiya", "UM"}, {"MUR", "Mauritian Rupee", "₨"},
            {"MVR", "Maldivian Rufiyaa", "Rf"}, {"MWK", "Malawian Kwacha", "MK"}, {"MXN", "Mexican Peso", "$"},
            {"MYR", "Malaysian Ringgit", "RM"}, {"MZN", "Mozambican Metical", "MT"}, {"NAD", "Namibian Dollar", "$"},
            {"NGN", "Nigerian Naira", "₦"}, {"NIO", "Nicaraguan Córdoba", "C$"}, {"NOK", "Norwegian Krone", "kr"},
            {"NPR", "Nepalese Rupee", "₨"}, {"NZD", "New Zealand Dollar", "$"}, {"OMR", "Omani Rial", "OMR"},
            {"PAB", "Panamanian Balboa", "B/."}, {"PEN", "Peruvian Sol", "S/"}, {"PGK", "Papua New Guinean Kina", "K"},
            {"PHP", "Philippine Peso", "₱"}, {"PKR", "Pakistani Rupee", "₨"}, {"PLN", "Polish Zloty", "zł"},
            {"PYG", "Paraguayan Guarani", "₲"}, {"QAR", "Qatari Rial", "QAR"}, {"RON", "Romanian Leu", "lei"},
            {"RSD", "Serbian Dinar", "дин."}, {"RUB", "Russian Ruble", "₽"}, {"RWF", "Rwandan Franc", "FRw"},
            {"SAR", "Saudi Riyal", "SAR"}, {"SBD", "Solomon Islands Dollar", "$"}, {"SCR", "Seychellois Rupee", "₨"},
            {"SDG", "Sudanese Pound", "SDG"}, {"SEK", "Swedish Krona", "kr"}, {"SGD", "Singapore Dollar", "$"},
            {"SHP", "St. Helena Pound", "£"}, {"SLL", "Sierra Leonean Leone", "Le"}, {"SOS", "Somali Shilling", "Sh"},
            {"SRD", "Surinamese Dollar", "$"}, {"STD", "São Tomé and Príncipe Dobra", "Db"},
            {"SVC", "Salvadoran Colón", "₡"}, {"SYP", "Syrian Pound", "£"}, {"SZL", "Swazi Lilangeni", "L"},
            {"THB", "Thai Baht", "฿"}, {"TJS", "Tajikistani Somoni", "SM"}, {"TMT", "Turkmenistani Manat", "m"},
            {"TND", "Tunisian Dinar", "TND"}, {"TOP", "Tongan Paʻanga", "T$"}, {"TRY", "Turkish Lira", "₺"},
            {"TTD", "Trinidad and Tobago Dollar", "$"}, {"TWD", "New Taiwan Dollar", "$"},
            {"TZS", "Tanzanian Shilling", "TSh"}, {"UAH", "Ukrainian Hryvnia", "₴"}, {"UGX", "Ugandan Shilling", "USh"},
            {"USD", "US Dollar", "$"}, {"UYU", "Uruguayan Peso", "$"}, {"UZS", "Uzbekistani Som", "soʻm"},
            {"VEF", "Venezuelan Bolívar", "Bs"}, {"VND", "Vietnamese Dong", "₫"}, {"VUV", "Vanuatu Vatu", "VT"},
            {"WST", "Samoan Tala", "T"}, {"XAF", "Central African CFA Franc", "FCFA"}, {"XAG", "Silver Ounce", "XAG"},
            {"XAU", "Gold Ounce", "XAU"}, {"XCD", "East Caribbean Dollar", "$"}, {"XDR", "Special Drawing Rights", "SDR"},
            {"XOF", "West African CFA Franc", "CFA"}, {"XPF", "CFP Franc", "₣"}, {"YER", "Yemeni Rial", "﷼"},
            {"ZAR", "South African Rand", "R"}, {"ZMK", "Zambian Kwacha (1968–2012)", "ZK"},
            {"ZMW", "Zambian Kwacha", "ZK"}, {"ZWL", "Zimbabwean Dollar", "$"}
    };

    /** Built once, so that every list getCurrencyModel() returns holds the same objects. */
    private static final List<CurrencyModel> MODELS = new ArrayList<>();

    static {
        // The constructor takes flag, name, then code, in a different order from the table's
        // columns. The code is what the model later returns from getSymbol(), as the spinner and
        // favorites code read it. The display sign in column 2 is not stored in the model and is
        // only available through getCurrencySymbol().
        for (String[] currency : CURRENCIES)
            MODELS.add(new CurrencyModel(flag(currency[0]), currency[1], currency[0]));
    }

    /** A new list each call, which the caller may filter in place, of the shared models. */
    public static List<CurrencyModel> getCurrencyModel() {
        // Only the list is new. Removing rows from it leaves MODELS, and every later call, at full
        // length.
        return new ArrayList<>(MODELS);
    }

    /**
     * Column 2 holds the sign shown beside an amount: index 46 gives "€" and index 149 gives "$",
     * as the converter's symbol labels show.
     */
    public static List<String> getCurrencySymbol() {
        return column(2);
    }

    /**
     * Uses the same naming rule as the models, so getFlags().get(i) equals the flag of
     * getCurrencyModel().get(i).
     */
    public static List<String> getFlags() {
        // Each call builds a fresh list, so callers may change it without affecting Populate.
        List<String> flags = new ArrayList<>();
        for (String[] currency : CURRENCIES)
            flags.add(flag(currency[0]));
        return flags;
    }

    /**
     * Column 0 holds the three-letter code: index 149 gives "USD".
     */
    public static List<String> getCurrencyCode() {
        return column(0);
    }

    /**
     * The comparison is exact and case-sensitive, which works because every code in the table is
     * uppercase. For example, "TRY" becomes "try_lira" and "EUR" becomes "eur".
     */
    private static String flag(String code) {
        return code.equals("TRY") ? "try_lira" : code.toLowerCase();
    }

    /**
     * The index must be 0, 1 or 2, since every table row has three entries. Any other index throws
     * ArrayIndexOutOfBoundsException on the first row.
     */
    private static List<String> column(int index) {
        List<String> values = new ArrayList<>();
        // Walks the table in order, so the result lines up index for index with the models and the
        // other columns.
        for (String[] currency : CURRENCIES)
            values.add(currency[index]);
        return values;
    }
}
