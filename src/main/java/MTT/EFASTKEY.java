/*
 * Defines 152 named EFASTKEY constants in the manner of a hand-written enum: a private
 * constructor, a static table, and one public static final field per value. Each constructor call
 * stores its new instance at __values[index], so static initialization fills the table in
 * declaration order. An instance carries only two things: its name, which toString returns, and
 * its index, held in __value. Code outside this class cannot create further instances, so ==
 * between two references identifies a constant.
 */
package MTT;

public final class EFASTKEY
{

    /**
     * The table is sized 152 to match indices 0 through 151. It is declared above the constants,
     * so static initialization creates it before the first constructor call writes into it. If it
     * were moved below them, it would still be null at that point, and class initialization would
     * fail with a NullPointerException.
     */
    private static EFASTKEY __values[] = new EFASTKEY[152];

    /**
     * The index doubles as the table slot. A value of 152 or more throws
     * ArrayIndexOutOfBoundsException during class initialization, which surfaces as
     * ExceptionInInitializerError. A repeated index silently replaces the earlier constant in its
     * slot, while both fields stay usable.
     */
    private EFASTKEY(int index, String s)
    {
        // The empty string made here is replaced on the next line; only s is kept.
        __name = new String();
        __name = s;
        // The index is kept alongside the slot it occupies, so for every constant
        // __values[__value] refers back to that same constant.
        __value = index;
        __values[index] = this;
    }

    /**
     * Returns exactly the string given to the constructor, including mixed case such as
     * "TMUSETClCOOKIE". Text comparisons against these names must therefore match case.
     */
    @Override
    public String toString()
    {
        return __name;
    }

    /**
     * Indices run contiguously from 0 to 151 in declaration order, one per constant, so each of
     * the 152 slots is filled exactly once. To add a constant, give it index 152 and raise the
     * table length to 153.
     */
    public static final EFASTKEY STARTPAGE = new EFASTKEY(0, "STARTPAGE");
    public static final EFASTKEY INPUT = new EFASTKEY(1, "INPUT");
    public static final EFASTKEY BMARK = new EFASTKEY(2, "BMARK");
    public static final EFASTKEY ADDBM = new EFASTKEY(3, "ADDBM");
    public static final EFASTKEY HIS = new EFASTKEY(4, "HIS");
    public static final EFASTKEY SEARCH = new EFASTKEY(5, "SEARCH");
    public static final EFASTKEY FKMENU = new EFASTKEY(6, "FKMENU");
    public static final EFASTKEY PAGEUP = new EFASTKEY(7, "PAGEUP");
    public static final EFASTKEY PAGEDOWN = new EFASTKEY(8, "PAGEDOWN");
    public static final EFASTKEY NEXT = new EFASTKEY(9, "NEXT");
    public static final EFASTKEY REFRESH = new EFASTKEY(10, "REFRESH");
    public static final EFASTKEY PAGEBEGIN = new EFASTKEY(11, "PAGEBEGIN");
    public static final EFASTKEY PAGEEND = new EFASTKEY(12, "PAGEEND");
    public static final EFASTKEY NEWWND = new EFASTKEY(13, "NEWWND");
    public static final EFASTKEY LEFTWND = new EFASTKEY(14, "LEFTWND");
    public static final EFASTKEY RIGHTWND = new EFASTKEY(15, "RIGHTWND");
    public static final EFASTKEY CLOSEWND = new EFASTKEY(16, "CLOSEWND");
    public static final EFASTKEY COPY = new EFASTKEY(17, "COPY");
    public static final EFASTKEY CHGSKIN = new EFASTKEY(18, "CHGSKIN");
    public static final EFASTKEY SAVEPIC = new EFASTKEY(19, "SAVEPIC");
    public static final EFASTKEY FORBIDPIC = new EFASTKEY(20, "FORBIDPIC");
    public static final EFASTKEY FULLSCREEM = new EFASTKEY(21, "FULLSCREEM");
    public static final EFASTKEY COMKEY = new EFASTKEY(22, "COMKEY");
    public static final EFASTKEY OTHERS = new EFASTKEY(23, "OTHERS");
    /**
     * From here on, constants come in groups that share a name prefix, with the bare prefix first.
     * This group is BMMENU, covering indices 24 through 32.
     */
    public static final EFASTKEY BMMENU = new EFASTKEY(24, "BMMENU");
    public static final EFASTKEY BMMENUOPEN = new EFASTKEY(25, "BMMENUOPEN");
    public static final EFASTKEY BMMENUNEW = new EFASTKEY(26, "BMMENUNEW");
    public static final EFASTKEY BMMENUEDIT = new EFASTKEY(27, "BMMENUEDIT");
    public static final EFASTKEY BMMENUDEL = new EFASTKEY(28, "BMMENUDEL");
    public static final EFASTKEY BMMENUUP = new EFASTKEY(29, "BMMENUUP");
    public static final EFASTKEY BMMENUDOWN = new EFASTKEY(30, "BMMENUDOWN");
    public static final EFASTKEY BMMENULOAD = new EFASTKEY(31, "BMMENULOAD");
    public static final EFASTKEY BMMENULOADSYS = new EFASTKEY(32, "BMMENULOADSYS");
    /**
     * The OP group covers indices 33 through 37.
     */
    public static final EFASTKEY OP = new EFASTKEY(33, "OP");
    public static final EFASTKEY OPMAINPAGE = new EFASTKEY(34, "OPMAINPAGE");
    public static final EFASTKEY OPSEARCH = new EFASTKEY(35, "OPSEARCH");
    public static final EFASTKEY OPURL = new EFASTKEY(36, "OPURL");
    public static final EFASTKEY OPHISTORY = new EFASTKEY(37, "OPHISTORY");
    /**
     * NAVI and NAVIBM take indices 38 and 39, followed by the NV group at 40 through 47.
     */
    public static final EFASTKEY NAVI = new EFASTKEY(38, "NAVI");
    public static final EFASTKEY NAVIBM = new EFASTKEY(39, "NAVIBM");
    public static final EFASTKEY NVNEXT = new EFASTKEY(40, "NVNEXT");
    public static final EFASTKEY NVFRESH = new EFASTKEY(41, "NVFRESH");
    public static final EFASTKEY NVUPPAGE = new EFASTKEY(42, "NVUPPAGE");
    public static final EFASTKEY NVDOWNPAGE = new EFASTKEY(43, "NVDOWNPAGE");
    public static final EFASTKEY NVSHORTMENU = new EFASTKEY(44, "NVSHORTMENU");
    public static final EFASTKEY NVSHORTMENUC = new EFASTKEY(45, "NVSHORTMENUC");
    public static final EFASTKEY NVSHORTMENUCA = new EFASTKEY(46, "NVSHORTMENUCA");
    public static final EFASTKEY NVSHORTMENUOPHP = new EFASTKEY(47, "NVSHORTMENUOPHP");
    /**
     * The TOOL group spans indices 48 through 73. Inside it, the TOOLCL names take 52 to 56,
     * TOOLPI takes 58 to 60, and TOOLDM takes 61 to 73.
     */
    public static final EFASTKEY TOOL = new EFASTKEY(48, "TOOL");
    public static final EFASTKEY TOOLCP = new EFASTKEY(49, "TOOLCP");
    public static final EFASTKEY TOOLSAVEPIC = new EFASTKEY(50, "TOOLSAVEPIC");
    public static final EFASTKEY TOOLOPENPIC = new EFASTKEY(51, "TOOLOPENPIC");
    public static final EFASTKEY TOOLCLRE = new EFASTKEY(52, "TOOLCLRE");
    public static final EFASTKEY TOOLCLHISTORY = new EFASTKEY(53, "TOOLCLHISTORY");
    public static final EFASTKEY TOOLCLCA = new EFASTKEY(54, "TOOLCLCA");
    public static final EFASTKEY TOOLCLTOP = new EFASTKEY(55, "TOOLCLTOP");
    public static final EFASTKEY TOOLCLCOOKIE = new EFASTKEY(56, "TOOLCLCOOKIE");
    public static final EFASTKEY TOOLFLUX = new EFASTKEY(57, "TOOLFLUX");
    public static final EFASTKEY TOOLPI = new EFASTKEY(58, "TOOLPI");
    public static final EFASTKEY TOOLPICOPYURL = new EFASTKEY(59, "TOOLPICOPYURL");
    public static final EFASTKEY TOOLPISENDURL = new EFASTKEY(60, "TOOLPISENDURL");
    /**
     * The TOOLDM subgroup ends at 73. Its TOOLDMMUTM names take the last six slots, 68 through 73.
     */
    public static final EFASTKEY TOOLDM = new EFASTKEY(61, "TOOLDM");
    public static final EFASTKEY TOOLDMMU = new EFASTKEY(62, "TOOLDMMU");
    public static final EFASTKEY TOOLDMMUOP = new EFASTKEY(63, "TOOLDMMUOP");
    public static final EFASTKEY TOOLDMMUDL = new EFASTKEY(64, "TOOLDMMUDL");
    public static final EFASTKEY TOOLDMMUDLFILE = new EFASTKEY(65, "TOOLDMMUDLFILE");
    public static final EFASTKEY TOOLDMMUREDL = new EFASTKEY(66, "TOOLDMMUREDL");
    public static final EFASTKEY TOOLDMMUTD = new EFASTKEY(67, "TOOLDMMUTD");
    public static final EFASTKEY TOOLDMMUTM = new EFASTKEY(68, "TOOLDMMUTM");
    public static final EFASTKEY TOOLDMMUTMRN = new EFASTKEY(69, "TOOLDMMUTMRN");
    public static final EFASTKEY TOOLDMMUTMCU = new EFASTKEY(70, "TOOLDMMUTMCU");
    public static final EFASTKEY TOOLDMMUTMSU = new EFASTKEY(71, "TOOLDMMUTMSU");
    public static final EFASTKEY TOOLDMMUTMDA = new EFASTKEY(72, "TOOLDMMUTMDA");
    public static final EFASTKEY TOOLDMMUTMDAFILE = new EFASTKEY(73, "TOOLDMMUTMDAFILE");
    /**
     * The WIN group covers indices 74 through 80.
     */
    public static final EFASTKEY WIN = new EFASTKEY(74, "WIN");
    public static final EFASTKEY WINNEWOP = new EFASTKEY(75, "WINNEWOP");
    public static final EFASTKEY WINTOL = new EFASTKEY(76, "WINTOL");
    public static final EFASTKEY WINTOR = new EFASTKEY(77, "WINTOR");
    public static final EFASTKEY WINTOLIST = new EFASTKEY(78, "WINTOLIST");
    public static final EFASTKEY WINCLOSE = new EFASTKEY(79, "WINCLOSE");
    public static final EFASTKEY WINCLOSEALL = new EFASTKEY(80, "WINCLOSEALL");
    /**
     * The SET group spans indices 81 through 112. It includes SETSHORTCUT at 83 to 85, SETCSK at
     * 90 to 96, and SETCENTER at 97 to 112.
     */
    public static final EFASTKEY SET = new EFASTKEY(81, "SET");
    public static final EFASTKEY SETCHANGEIAP = new EFASTKEY(82, "SETCHANGEIAP");
    public static final EFASTKEY SETSHORTCUT = new EFASTKEY(83, "SETSHORTCUT");
    public static final EFASTKEY SETSHORTCUTQQ = new EFASTKEY(84, "SETSHORTCUTQQ");
    public static final EFASTKEY SETSHORTCUTLR = new EFASTKEY(85, "SETSHORTCUTLR");
    public static final EFASTKEY SETHIDEIMG = new EFASTKEY(86, "SETHIDEIMG");
    public static final EFASTKEY SETSHOWIMG = new EFASTKEY(87, "SETSHOWIMG");
    public static final EFASTKEY SETFS = new EFASTKEY(88, "SETFS");
    public static final EFASTKEY SETCANCELFS = new EFASTKEY(89, "SETCANCELFS");
    public static final EFASTKEY SETCSK = new EFASTKEY(90, "SETCSK");
    public static final EFASTKEY SETCSK01 = new EFASTKEY(91, "SETCSK01");
    public static final EFASTKEY SETCSK02 = new EFASTKEY(92, "SETCSK02");
    public static final EFASTKEY SETCSK03 = new EFASTKEY(93, "SETCSK03");
    public static final EFASTKEY SETCSK04 = new EFASTKEY(94, "SETCSK04");
    public static final EFASTKEY SETCSK05 = new EFASTKEY(95, "SETCSK05");
    public static final EFASTKEY SETCSKUSESET = new EFASTKEY(96, "SETCSKUSESET");
    /**
     * In the SETCENTER subgroup, most settings appear as an adjacent ON/OFF pair, for example 102
     * and 103.
     */
    public static final EFASTKEY SETCENTER = new EFASTKEY(97, "SETCENTER");
    public static final EFASTKEY SETCENTERFS = new EFASTKEY(98, "SETCENTERFS");
    public static final EFASTKEY SETCENTERTS = new EFASTKEY(99, "SETCENTERTS");
    public static final EFASTKEY SETCENTERFSMOOTHON = new EFASTKEY(100, "SETCENTERFSMOOTHON");
    public static final EFASTKEY SETCENTERFSMOOTHOFF = new EFASTKEY(101, "SETCENTERFSMOOTHOFF");
    public static final EFASTKEY SETCENTERULON = new EFASTKEY(102, "SETCENTERULON");
    public static final EFASTKEY SETCENTERULOFF = new EFASTKEY(103, "SETCENTERULOFF");
    public static final EFASTKEY SETCENTERIMGON = new EFASTKEY(104, "SETCENTERIMGON");
    public static final EFASTKEY SETCENTERIMGOFF = new EFASTKEY(105, "SETCENTERIMGOFF");
    public static final EFASTKEY SETCENTERNOLIMGON = new EFASTKEY(106, "SETCENTERNOLIMGON");
    public static final EFASTKEY SETCENTERNOLIMGOFF = new EFASTKEY(107, "SETCENTERNOLIMGOFF");
    public static final EFASTKEY SETCENTERPSB = new EFASTKEY(108, "SETCENTERPSB");
    public static final EFASTKEY SETCENTERPSM = new EFASTKEY(109, "SETCENTERPSM");
    public static final EFASTKEY SETCENTERPSS = new EFASTKEY(110, "SETCENTERPSS");
    public static final EFASTKEY SETCENTERCCOFF = new EFASTKEY(111, "SETCENTERCCOFF");
    public static final EFASTKEY SETCENTERCCON = new EFASTKEY(112, "SETCENTERCCON");
    /**
     * The HELP group covers indices 113 through 118.
     */
    public static final EFASTKEY HELP = new EFASTKEY(113, "HELP");
    public static final EFASTKEY HELPDETAIL = new EFASTKEY(114, "HELPDETAIL");
    public static final EFASTKEY HELPCHECKUP = new EFASTKEY(115, "HELPCHECKUP");
    public static final EFASTKEY HELPFEEDBACK = new EFASTKEY(116, "HELPFEEDBACK");
    public static final EFASTKEY HELPABOUT = new EFASTKEY(117, "HELPABOUT");
    public static final EFASTKEY HELPSENDBUDDY = new EFASTKEY(118, "HELPSENDBUDDY");
    /**
     * TNEXT and TBACK take 119 and 120. The TMU group then runs from 121 to the end of the table.
     */
    public static final EFASTKEY TNEXT = new EFASTKEY(119, "TNEXT");
    public static final EFASTKEY TBACK = new EFASTKEY(120, "TBACK");
    public static final EFASTKEY TMUMU = new EFASTKEY(121, "TMUMU");
    public static final EFASTKEY TMUBM = new EFASTKEY(122, "TMUBM");
    public static final EFASTKEY TMUHR = new EFASTKEY(123, "TMUHR");
    public static final EFASTKEY TMUQF = new EFASTKEY(124, "TMUQF");
    /**
     * The TMUSET subgroup covers 125 through 136. It contains the two mixed-case names at 134 and
     * 135.
     */
    public static final EFASTKEY TMUSET = new EFASTKEY(125, "TMUSET");
    public static final EFASTKEY TMUSETFS = new EFASTKEY(126, "TMUSETFS");
    public static final EFASTKEY TMUSETULON = new EFASTKEY(127, "TMUSETULON");
    public static final EFASTKEY TMUSETIMGON = new EFASTKEY(128, "TMUSETIMGON");
    public static final EFASTKEY TMUSETAHS = new EFASTKEY(129, "TMUSETAHS");
    public static final EFASTKEY TMUSETDB = new EFASTKEY(130, "TMUSETDB");
    public static final EFASTKEY TMUSETSR = new EFASTKEY(131, "TMUSETSR");
    public static final EFASTKEY TMUSETINCOGNITO = new EFASTKEY(132, "TMUSETINCOGNITO");
    public static final EFASTKEY TMUSETCLCA = new EFASTKEY(133, "TMUSETCLCA");
    public static final EFASTKEY TMUSETClCOOKIE = new EFASTKEY(134, "TMUSETClCOOKIE");
    public static final EFASTKEY TMUSETFlow = new EFASTKEY(135, "TMUSETFlow");
    public static final EFASTKEY TMUSETRESET = new EFASTKEY(136, "TMUSETRESET");
    public static final EFASTKEY TMUCKUP = new EFASTKEY(137, "TMUCKUP");
    public static final EFASTKEY TMUHELP = new EFASTKEY(138, "TMUHELP");
    public static final EFASTKEY TMUFEEDBACK = new EFASTKEY(139, "TMUFEEDBACK");
    public static final EFASTKEY TMUMAINPAGE = new EFASTKEY(140, "TMUMAINPAGE");
    public static final EFASTKEY TMUMULTIWINDOW = new EFASTKEY(141, "TMUMULTIWINDOW");
    public static final EFASTKEY TMUCLQL = new EFASTKEY(142, "TMUCLQL");
    public static final EFASTKEY TMUADDQL = new EFASTKEY(143, "TMUADDQL");
    public static final EFASTKEY TMUDLQL = new EFASTKEY(144, "TMUDLQL");
    public static final EFASTKEY TMUEDITQL = new EFASTKEY(145, "TMUEDITQL");
    public static final EFASTKEY TMUBO = new EFASTKEY(146, "TMUBO");
    public static final EFASTKEY TMUADDTOQL = new EFASTKEY(147, "TMUADDTOQL");
    public static final EFASTKEY TMUDL = new EFASTKEY(148, "TMUDL");
    public static final EFASTKEY TMUTOPR = new EFASTKEY(149, "TMUTOPR");
    public static final EFASTKEY TMUTOPADDBM = new EFASTKEY(150, "TMUTOPADDBM");
    /**
     * The last index, 151, equals the table length minus one.
     */
    public static final EFASTKEY TMUINPUTURL = new EFASTKEY(151, "TMUINPUTURL");

    /**
     * Both instance fields are set only in the constructor and have no setters, so each constant's
     * name and index stay fixed after class initialization.
     */
    private String __name;
    private int __value;

}
