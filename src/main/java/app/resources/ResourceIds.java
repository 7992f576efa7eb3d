/*
 * Declares data only: a large set of int constants whose values are positions from 0 to 71, and a
 * set of int arrays of ids, each built once when the class is initialized. Per the class Javadoc,
 * the constants are positions into the arrays, so a caller reads an entry as array[constant].
 * Nothing here ties a given constant to a given array, and many constants share a value. The class
 * has no methods, so no call order applies. The constants are copied into callers at compile time,
 * while the arrays are fetched through their fields at run time, and that fetch is what first
 * triggers static initialization of the class.
 */
package app.resources;

/**
 * Attribute id arrays for styled views and the index constants into them.
 */
public final class ResourceIds {

    /**
     * Every int field here has a constant initializer, which makes it a constant variable. javac
     * copies its value into each class that reads it, so a changed value reaches a caller only
     * after that caller is recompiled, and reading one does not initialize this class. A value
     * alone identifies no array slot: A0, C6 and V7 are all 2.
     */
    public static final int A0 = 2;

    public static final int A3 = 5;

    /**
     * A6 through Z6 run from 0 to 25, one step per capital letter, but the lowercase fields with
     * this suffix do not continue that run. a6 is 18, i6 is 26, and k6 starts again at 0. Two
     * fields with equal values are interchangeable only if both are read against the same array.
     */
    public static final int A6 = 0;

    /**
     * A7 to H7 count 52 to 59 and I7 to R7 count 62 to 71, the largest values in the class. a7 to
     * z7 fill 26 to 51, and T7, U7 and V7 sit at 0, 1 and 2. Indexing an array with R7 needs at
     * least 72 entries; a shorter array throws ArrayIndexOutOfBoundsException at run time, not at
     * compile time.
     */
    public static final int A7 = 52;

    /**
     * A0 to Z0 count 2 to 27, while a0 onward counts from 4, so one number often appears under two
     * names of this suffix; C0 and a0 are both 4.
     */
    public static final int B0 = 3;

    public static final int B3 = 6;

    public static final int B6 = 1;

    public static final int B7 = 53;

    public static final int C0 = 4;

    public static final int C3 = 7;

    public static final int C6 = 2;

    public static final int C7 = 54;

    public static final int D0 = 5;

    public static final int D3 = 8;

    public static final int D6 = 3;

    public static final int D7 = 55;

    public static final int E0 = 6;

    public static final int E3 = 9;

    /**
     * The suffix-5 fields restart at 0 three times, at E5, I5 and m5. I5 through Z5 then climb to
     * 17, and m5 through v5 climb to 9, so the same small value recurs under many names.
     */
    public static final int E5 = 0;

    public static final int E6 = 4;

    public static final int E7 = 56;

    public static final int F0 = 7;

    public static final int F2 = 0;

    public static final int F5 = 1;

    public static final int F6 = 5;

    public static final int F7 = 57;

    /**
     * The single-letter ints G to R hold 0 to 11 and W to Z hold 0 to 3. Other single letters,
     * such as a, k, u, z, A and V, are arrays, so the declared type, not the name, tells which
     * kind a field is.
     */
    public static final int G = 0;

    public static final int G0 = 8;

    public static final int G2 = 1;

    public static final int G5 = 2;

    public static final int G6 = 6;

    public static final int G7 = 58;

    public static final int H = 1;

    public static final int H0 = 9;

    public static final int H2 = 2;

    /**
     * The suffix-3 fields mix runs. A3 to E3 count 5 to 9, while H3 restarts at 0 and climbs to Q3
     * at 10, skipping 5 between L3 at 4 and M3 at 6. b3 and c3 repeat the 15 and 16 of b2 and c2.
     */
    public static final int H3 = 0;

    public static final int H6 = 7;

    public static final int H7 = 59;

    public static final int I = 2;

    public static final int I0 = 10;

    public static final int I2 = 3;

    public static final int I3 = 1;

    /**
     * Suffix-4 values restart at 0 six times, at I4, O4, S4, b4, f4 and k4. S4 through Z4 form the
     * longest run, 0 to 7.
     */
    public static final int I4 = 0;

    public static final int I5 = 0;

    public static final int I6 = 8;

    public static final int I7 = 62;

    public static final int J = 3;

    public static final int J0 = 11;

    public static final int J2 = 4;

    public static final int J3 = 2;

    public static final int J5 = 1;

    public static final int J6 = 9;

    public static final int J7 = 63;

    public static final int K = 4;

    public static final int K0 = 12;

    public static final int K2 = 5;

    public static final int K3 = 3;

    public static final int K5 = 2;

    public static final int K6 = 10;

    public static final int K7 = 64;

    public static final int L = 5;

    public static final int L0 = 13;

    /**
     * Suffix-1 ints split into short runs from 0 (L1, O1, q1, t1) and one run from 28: a1 to j1
     * count 28 to 37, then k1 is 39. n1, o1, p1 and s1 are arrays, even though q1 and r1 beside
     * them are positions.
     */
    public static final int L1 = 0;

    public static final int L3 = 4;

    public static final int L5 = 3;

    public static final int L6 = 11;

    public static final int L7 = 65;

    public static final int M = 6;

    public static final int M0 = 14;

    public static final int M1 = 1;

    /**
     * This run climbs from M2 at 0 to Z2 at 13, continues at a2 with 12 rather than 14, and then
     * b2 and c2 jump to 15 and 16. F2 to K2 form a separate run from 0 to 5.
     */
    public static final int M2 = 0;

    public static final int M3 = 6;

    public static final int M5 = 4;

    public static final int M6 = 12;

    public static final int M7 = 66;

    public static final int N = 7;

    public static final int N0 = 15;

    public static final int N2 = 1;

    public static final int N3 = 7;

    public static final int N5 = 5;

    public static final int N6 = 13;

    public static final int N7 = 67;

    public static final int O = 8;

    public static final int O0 = 16;

    public static final int O1 = 0;

    public static final int O2 = 2;

    public static final int O3 = 8;

    public static final int O4 = 0;

    public static final int O5 = 6;

    public static final int O6 = 14;

    public static final int O7 = 68;

    public static final int P = 9;

    public static final int P0 = 17;

    public static final int P1 = 1;

    public static final int P2 = 3;

    public static final int P3 = 9;

    public static final int P5 = 7;

    public static final int P6 = 15;

    public static final int P7 = 69;

    public static final int Q = 10;

    public static final int Q0 = 18;

    public static final int Q1 = 2;

    public static final int Q2 = 4;

    public static final int Q3 = 10;

    public static final int Q5 = 8;

    public static final int Q6 = 16;

    public static final int Q7 = 70;

    public static final int R = 11;

    public static final int R0 = 19;

    public static final int R1 = 3;

    public static final int R2 = 5;

    public static final int R5 = 9;

    public static final int R6 = 17;

    public static final int R7 = 71;

    public static final int S0 = 20;

    public static final int S1 = 4;

    public static final int S2 = 6;

    public static final int S4 = 0;

    public static final int S5 = 10;

    public static final int S6 = 18;

    public static final int T0 = 21;

    public static final int T1 = 5;

    public static final int T2 = 7;

    public static final int T4 = 1;

    public static final int T5 = 11;

    public static final int T6 = 19;

    public static final int T7 = 0;

    public static final int U0 = 22;

    public static final int U1 = 6;

    public static final int U2 = 8;

    public static final int U3 = 0;

    public static final int U4 = 2;

    public static final int U5 = 12;

    public static final int U6 = 20;

    public static final int U7 = 1;

    public static final int V0 = 23;

    public static final int V1 = 7;

    public static final int V2 = 9;

    public static final int V3 = 1;

    public static final int V4 = 3;

    public static final int V5 = 13;

    public static final int V6 = 21;

    public static final int V7 = 2;

    public static final int W = 0;

    public static final int W0 = 24;

    public static final int W1 = 8;

    public static final int W2 = 10;

    public static final int W4 = 4;

    public static final int W5 = 14;

    public static final int W6 = 22;

    public static final int X = 1;

    public static final int X0 = 25;

    public static final int X1 = 9;

    public static final int X2 = 11;

    public static final int X3 = 0;

    public static final int X4 = 5;

    public static final int X5 = 15;

    public static final int X6 = 23;

    public static final int Y = 2;

    public static final int Y0 = 26;

    public static final int Y1 = 10;

    public static final int Y2 = 12;

    public static final int Y3 = 1;

    public static final int Y4 = 6;

    public static final int Y5 = 16;

    public static final int Y6 = 24;

    public static final int Z = 3;

    public static final int Z0 = 27;

    public static final int Z1 = 11;

    public static final int Z2 = 13;

    public static final int Z4 = 7;

    public static final int Z5 = 17;

    public static final int Z6 = 25;

    public static final int a0 = 4;

    public static final int a1 = 28;

    public static final int a2 = 12;

    public static final int a3 = 14;

    public static final int a5 = 8;

    public static final int a6 = 18;

    public static final int a7 = 26;

    public static final int b0 = 5;

    public static final int b1 = 29;

    public static final int b2 = 15;

    public static final int b3 = 15;

    public static final int b4 = 0;

    public static final int b5 = 9;

    public static final int b6 = 19;

    public static final int b7 = 27;

    public static final int c0 = 6;

    public static final int c1 = 30;

    public static final int c2 = 16;

    public static final int c3 = 16;

    public static final int c4 = 1;

    public static final int c6 = 20;

    public static final int c7 = 28;

    public static final int d0 = 7;

    public static final int d1 = 31;

    public static final int d3 = 19;

    public static final int d4 = 2;

    public static final int d6 = 21;

    public static final int d7 = 29;

    public static final int e0 = 8;

    public static final int e1 = 32;

    public static final int e2 = 0;

    public static final int e3 = 20;

    public static final int e5 = 2;

    public static final int e6 = 22;

    public static final int e7 = 30;

    public static final int f0 = 9;

    public static final int f1 = 33;

    public static final int f3 = 21;

    public static final int f4 = 0;

    public static final int f5 = 3;

    public static final int f6 = 23;

    public static final int f7 = 31;

    public static final int g0 = 10;

    public static final int g1 = 34;

    public static final int g4 = 1;

    public static final int g5 = 4;

    public static final int g6 = 24;

    public static final int g7 = 32;

    public static final int h0 = 11;

    public static final int h1 = 35;

    public static final int h3 = 0;

    public static final int h4 = 2;

    public static final int h5 = 5;

    public static final int h6 = 25;

    public static final int h7 = 33;

    public static final int i0 = 12;

    public static final int i1 = 36;

    public static final int i3 = 1;

    public static final int i5 = 6;

    public static final int i6 = 26;

    public static final int i7 = 34;

    public static final int j0 = 13;

    public static final int j1 = 37;

    public static final int j2 = 0;

    public static final int j3 = 2;

    public static final int j7 = 35;

    public static final int k0 = 14;

    public static final int k1 = 39;

    public static final int k2 = 1;

    public static final int k3 = 3;

    public static final int k4 = 0;

    public static final int k6 = 0;

    public static final int k7 = 36;

    /**
     * Lowercase l to t run 0 to 8 and w, x, y run 0 to 2, repeating the values of G to O and W to
     * Y. The reading site alone decides which array each is applied to.
     */
    public static final int l = 0;

    public static final int l0 = 15;

    public static final int l1 = 40;

    public static final int l2 = 2;

    public static final int l4 = 1;

    public static final int l6 = 1;

    public static final int l7 = 37;

    public static final int m = 1;

    public static final int m0 = 16;

    public static final int m1 = 41;

    public static final int m3 = 1;

    public static final int m4 = 2;

    public static final int m5 = 0;

    public static final int m6 = 2;

    public static final int m7 = 38;

    public static final int n = 2;

    public static final int n0 = 17;

    public static final int n3 = 2;

    public static final int n4 = 3;

    public static final int n5 = 1;

    public static final int n6 = 3;

    public static final int n7 = 39;

    public static final int o = 3;

    public static final int o0 = 18;

    public static final int o3 = 3;

    public static final int o4 = 4;

    public static final int o5 = 2;

    public static final int o6 = 4;

    public static final int o7 = 40;

    public static final int p = 4;

    public static final int p0 = 19;

    public static final int p3 = 4;

    public static final int p5 = 3;

    public static final int p6 = 5;

    public static final int p7 = 41;

    public static final int q = 5;

    public static final int q0 = 20;

    public static final int q1 = 0;

    public static final int q3 = 6;

    public static final int q5 = 4;

    public static final int q6 = 6;

    public static final int q7 = 42;

    public static final int r = 6;

    public static final int r0 = 21;

    public static final int r1 = 1;

    public static final int r3 = 7;

    public static final int r5 = 5;

    public static final int r6 = 7;

    public static final int r7 = 43;

    public static final int s = 7;

    public static final int s0 = 23;

    public static final int s3 = 8;

    public static final int s5 = 6;

    public static final int s6 = 8;

    public static final int s7 = 44;

    public static final int t = 8;

    public static final int t1 = 0;

    public static final int t3 = 9;

    public static final int t5 = 7;

    public static final int t6 = 9;

    public static final int t7 = 45;

    public static final int u1 = 1;

    public static final int u5 = 8;

    public static final int u6 = 10;

    public static final int u7 = 46;

    public static final int v1 = 2;

    public static final int v3 = 0;

    public static final int v5 = 9;

    public static final int v6 = 12;

    public static final int v7 = 47;

    public static final int w = 0;

    public static final int w3 = 1;

    public static final int w6 = 14;

    public static final int w7 = 48;

    public static final int x = 1;

    public static final int x3 = 2;

    public static final int x7 = 49;

    public static final int y = 2;

    /**
     * y0 and z0, at 0 and 1, stand apart from the lowercase suffix-0 run, which spans 4 at a0 to
     * 23 at s0.
     */
    public static final int y0 = 0;

    public static final int y3 = 3;

    public static final int y6 = 0;

    public static final int y7 = 50;

    public static final int z0 = 1;

    public static final int z3 = 4;

    public static final int z7 = 51;

    /**
     * The static initializer creates the arrays in textual order. final only stops a field from
     * being reassigned; an element written through it, as in a[0] = x, changes the array for every
     * reader while the class stays loaded. The 29 ids of a ascend, and positions start at 0, so
     * a[5] is 2130968887, the sixth entry.
     */
    public static final int[] a = new int[]{2130968657, 2130968665, 2130968666, 2130968885, 2130968886, 2130968887,
            2130968888, 2130968889, 2130968890, 2130968938, 2130968958, 2130968959, 2130968990, 2130969111, 2130969119,
            2130969127, 2130969128, 2130969132, 2130969151, 2130969173, 2130969297, 2130969425, 2130969479, 2130969490,
            2130969491, 2130969659, 2130969663, 2130969795, 2130969809};

    /**
     * b and c each hold one id, so 0 is the only position that reads without throwing. The sole id
     * of c is also v0[0].
     */
    public static final int[] b = new int[]{16842931};

    public static final int[] c = new int[]{16843071};

    /**
     * d and z are both empty: reading any position throws ArrayIndexOutOfBoundsException, and a
     * loop over either runs zero times. They are separate objects, so d == z is false although
     * their contents match.
     */
    public static final int[] d = new int[0];

    /**
     * Five of the six ids in e also occur in a, but at other positions. 2130969111 is e[3] but
     * a[13], because a holds more ids before it, so a position is meaningful only for the array it
     * was computed for.
     */
    public static final int[] e = new int[]{2130968657, 2130968665, 2130968819, 2130969111, 2130969663, 2130969809};

    public static final int[] f = new int[]{2130969017, 2130969157};

    /**
     * g has one small id followed by seven large ones, which keeps it in ascending order.
     */
    public static final int[] g = new int[]{16842994, 2130968725, 2130968728, 2130969286, 2130969287, 2130969421,
            2130969593, 2130969611};

    /**
     * h and y5 hold the same six ids in the same order but are distinct objects, so editing an
     * element of one leaves the other unchanged.
     */
    public static final int[] h = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};

    /**
     * The id 16843161 is i[1], z5[0] and j[0]: one id sits at a different position in each array.
     */
    public static final int[] i = new int[]{16842960, 16843161};

    public static final int[] j = new int[]{16843161, 16843849, 16843850, 16843851};

    /**
     * k holds nine ids: three small ones, then six large ones. Among the large ones is 2130968990,
     * which I1 holds alone and which a, T, J1, N1, L2, z4, B4, P4 and l5 also contain.
     */
    public static final int[] k = new int[]{16842964, 16843919, 16844096, 2130968990, 2130969018, 2130969275,
            2130969276, 2130969277, 2130969649};

    public static final int[] u = new int[]{2130969640, 2130969641, 2130969645, 2130969646};

    public static final int[] v = new int[]{2130969271, 2130969272, 2130969273};

    public static final int[] z = new int[0];

    /**
     * A and B each hold four ids, one small id followed by three large ones. The small id of B,
     * 16843074, also appears in B5, at B5[2].
     */
    public static final int[] A = new int[]{16843033, 2130969629, 2130969792, 2130969793};

    public static final int[] B = new int[]{16843074, 2130969787, 2130969788, 2130969789};

    /**
     * 16842804 opens C, D, x0, e4, P4, Q4, S7 and X7. It is at position 0 in each because every
     * other id those arrays hold is larger.
     */
    public static final int[] C = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};

    /**
     * D holds 22 ids. Its entries 2130969089, 2130969098, 2130969706 and 2130969761 sit at D[16],
     * D[17], D[20] and D[21], yet they fill the last four slots, 12 to 15, of the 16-entry j6.
     */
    public static final int[] D = new int[]{16842804, 2130968650, 2130968651, 2130968652, 2130968653, 2130968654,
            2130968971, 2130968972, 2130968973, 2130968974, 2130968976, 2130968977, 2130968978, 2130968979, 2130968994,
            2130969053, 2130969089, 2130969098, 2130969200, 2130969279, 2130969706, 2130969761};

    /**
     * E opens with two small ids, 16842839 and 16842926, so E[2], 2130968581, is its first large
     * id.
     */
    public static final int[] E = new int[]{16842839, 16842926, 2130968581, 2130968582, 2130968583, 2130968584,
            2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968592, 2130968593,
            2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603,
            2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611,
            2130968612, 2130968613, 2130968617, 2130968627, 2130968628, 2130968629, 2130968630, 2130968648,
            2130968697, 2130968717, 2130968718, 2130968719, 2130968720, 2130968721, 2130968730, 2130968731,
            2130968757, 2130968768, 2130968832, 2130968833, 2130968834, 2130968836, 2130968837, 2130968838,
            2130968839, 2130968858, 2130968860, 2130968871, 2130968900, 2130968955, 2130968956, 2130968957,
            2130968961, 2130968966, 2130968983, 2130968984, 2130968987, 2130968988, 2130968989, 2130969127,
            2130969145, 2130969282, 2130969283, 2130969284, 2130969285, 2130969288, 2130969289, 2130969290,
            2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969451, 2130969452,
            2130969453, 2130969478, 2130969480, 2130969498, 2130969500, 2130969501, 2130969502, 2130969566,
            2130969567, 2130969568, 2130969569, 2130969621, 2130969622, 2130969671, 2130969729, 2130969731,
            2130969732, 2130969733, 2130969735, 2130969736, 2130969737, 2130969738, 2130969749, 2130969750,
            2130969812, 2130969813, 2130969815, 2130969816, 2130969857, 2130969871, 2130969872, 2130969873,
            2130969874, 2130969875, 2130969876, 2130969877, 2130969878, 2130969879, 2130969880};

    /**
     * F holds twelve ids, all of them large.
     */
    public static final int[] F = new int[]{2130968658, 2130968669, 2130968670, 2130968672, 2130968673, 2130968674,
            2130969129, 2130969130, 2130969353, 2130969431, 2130969854, 2130969855};

    public static final int[] S = new int[]{16843065, 2130969116, 2130969152, 2130969365, 2130969586, 2130969588,
            2130969825, 2130969828, 2130969833};

    public static final int[] T = new int[]{2130968626, 2130968667, 2130968990, 2130969036, 2130969037, 2130969038,
            2130969039, 2130969040, 2130969041, 2130969042, 2130969120, 2130969361, 2130969424, 2130969444, 2130969446,
            2130969447, 2130969512};

    public static final int[] U = new int[]{16843072, 2130968875, 2130969167};

    /**
     * V holds 24 ids. The seven ids of r2 appear in V as one unbroken run from V[14] to V[20], so
     * adding 14 to a position in r2 gives the same id in V: r2[0] and V[14] are both 2130969302.
     * d5 repeats the first five ids of V in the same order.
     */
    public static final int[] V = new int[]{16843039, 16843040, 16843840, 2130968667, 2130968683, 2130968684,
            2130968685, 2130968686, 2130968687, 2130968689, 2130968690, 2130968691, 2130968692, 2130969105, 2130969302,
            2130969303, 2130969304, 2130969444, 2130969446, 2130969447, 2130969450, 2130969573, 2130969581,
            2130969585};

    /**
     * t0 holds a single id, so only t0[0] is readable; u0 allows positions 0 and 1.
     */
    public static final int[] t0 = new int[]{2130968631};

    public static final int[] u0 = new int[]{2130969497, 2130969584};

    /**
     * v0 holds 13 ids, starting with 16843071 and 16843072. The last five of v0 also appear in c5,
     * which places 2130968893 and 2130968896 among them, so the two arrays index those ids
     * differently.
     */
    public static final int[] v0 = new int[]{16843071, 16843072, 2130968734, 2130968735, 2130968736, 2130968738,
            2130968739, 2130968740, 2130968891, 2130968892, 2130968894, 2130968895, 2130968897};

    public static final int[] w0 = new int[]{16843016, 2130968754, 2130968755, 2130968756};

    /**
     * x0 contains 2130969573 and 2130969581 side by side, the pair that W3 holds alone. The same
     * adjacent pair recurs in V, N1, L2, F3, B4, c5, d5, l5 and z6.
     */
    public static final int[] x0 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237,
            2130968760, 2130968761, 2130968765, 2130968766, 2130968769, 2130968770, 2130968771, 2130968773, 2130968774,
            2130968775, 2130968776, 2130968777, 2130968778, 2130968779, 2130968784, 2130968785, 2130968786,
            2130968788, 2130968812, 2130968813, 2130968814, 2130968815, 2130968816, 2130968817, 2130968818,
            2130969006, 2130969117, 2130969133, 2130969137, 2130969518, 2130969573, 2130969581, 2130969590,
            2130969751, 2130969766};

    /**
     * n1 and g3 share 2130969570 and 2130969613. These are the last two ids of g3 but n1[4] and
     * n1[6], with 2130969612 between them in n1.
     */
    public static final int[] n1 = new int[]{2130968759, 2130968780, 2130968781, 2130968782, 2130969570, 2130969612,
            2130969613};

    public static final int[] o1 = new int[]{2130969153, 2130969155, 2130969156};

    public static final int[] p1 = new int[]{2130968808, 2130968811};

    /**
     * The middle id of s1, 2130969333, is the only id in H4.
     */
    public static final int[] s1 = new int[]{2130968809, 2130969333, 2130969571};

    public static final int[] w1 = new int[]{2130968823, 2130968824, 2130968825, 2130968898, 2130969020, 2130969021,
            2130969022, 2130969023, 2130969024, 2130969025, 2130969026, 2130969027, 2130969035, 2130969100, 2130969356,
            2130969555, 2130969557, 2130969650, 2130969795, 2130969797, 2130969798, 2130969805, 2130969808,
            2130969811};

    public static final int[] x1 = new int[]{2130969209, 2130969210};

    public static final int[] y1 = new int[]{16843173, 16843551, 16844359, 2130968632, 2130969196};

    /**
     * z1 and G3 share their first two ids, 16843015 and 2130968722. z1[2], 2130968732, is G3[5].
     */
    public static final int[] z1 = new int[]{16843015, 2130968722, 2130968732, 2130968733};

    /**
     * A1, B1, D1, x2, L4 and d8 all begin with 16842948, so position 0 reads the same id in each;
     * d8 holds that id alone.
     */
    public static final int[] A1 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000,
            16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554,
            16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
            2130968635, 2130968638, 2130968678, 2130968679, 2130968680, 2130968753, 2130968880, 2130968881,
            2130968970, 2130969069, 2130969070, 2130969071, 2130969072, 2130969073, 2130969074, 2130969075,
            2130969076, 2130969077, 2130969078, 2130969079, 2130969080, 2130969081, 2130969083, 2130969084,
            2130969085, 2130969086, 2130969087, 2130969107, 2130969211, 2130969212, 2130969213, 2130969214,
            2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222,
            2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230,
            2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238,
            2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246,
            2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254,
            2130969255, 2130969256, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263,
            2130969264, 2130969265, 2130969266, 2130969269, 2130969274, 2130969415, 2130969416, 2130969459,
            2130969466, 2130969476, 2130969492, 2130969493, 2130969494, 2130969836, 2130969838, 2130969840,
            2130969862};

    public static final int[] B1 = new int[]{16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972,
            16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071,
            16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968678, 2130968679,
            2130968680, 2130968753, 2130968801, 2130968802, 2130968803, 2130968804, 2130968805, 2130968877,
            2130968880, 2130968881, 2130969069, 2130969070, 2130969071, 2130969072, 2130969073, 2130969074,
            2130969075, 2130969076, 2130969077, 2130969078, 2130969079, 2130969080, 2130969081, 2130969083,
            2130969084, 2130969085, 2130969086, 2130969087, 2130969107, 2130969203, 2130969211, 2130969212,
            2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220,
            2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228,
            2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236,
            2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244,
            2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252,
            2130969253, 2130969254, 2130969255, 2130969256, 2130969258, 2130969259, 2130969260, 2130969261,
            2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969269, 2130969270, 2130969274};

    public static final int[] C1 = new int[]{2130968883, 2130969472};

    /**
     * A1 and D1 agree at positions 0 to 12. D1 then inserts 16843189 and 16843190, so 16843551 is
     * A1[13] but D1[15], and a position taken from one of these arrays must not be reused on the
     * other past that point.
     */
    public static final int[] D1 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000,
            16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552,
            16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702,
            16843770, 16843840, 2130968635, 2130968638, 2130968678, 2130968679, 2130968680, 2130968753, 2130968876,
            2130968880, 2130968881, 2130968954, 2130968970, 2130969069, 2130969070, 2130969071, 2130969072,
            2130969073, 2130969074, 2130969075, 2130969076, 2130969077, 2130969078, 2130969079, 2130969080,
            2130969081, 2130969083, 2130969084, 2130969085, 2130969086, 2130969087, 2130969107, 2130969211,
            2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219,
            2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227,
            2130969228, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236,
            2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244,
            2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969253,
            2130969254, 2130969255, 2130969256, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262,
            2130969263, 2130969264, 2130969265, 2130969266, 2130969269, 2130969274, 2130969415, 2130969416,
            2130969459, 2130969466, 2130969476, 2130969494, 2130969838, 2130969840};

    public static final int[] E1 = new int[]{2130969195, 2130969648};

    /**
     * The only id in b also opens F1, z2 and B4.
     */
    public static final int[] F1 = new int[]{16842931, 2130969206, 2130969207, 2130969208, 2130969257, 2130969267,
            2130969268};

    public static final int[] G1 = new int[]{2130968646, 2130968932, 2130968933, 2130968934, 2130968935, 2130968936,
            2130968937, 2130968939, 2130968940, 2130968941, 2130969363};

    public static final int[] H1 = new int[]{2130968644, 2130968645, 2130968675, 2130968831, 2130968975, 2130969104,
            2130969620, 2130969772};

    /**
     * I1 holds only 2130968990, so I1[0] is valid and any other position throws.
     */
    public static final int[] I1 = new int[]{2130968990};

    public static final int[] J1 = new int[]{2130968822, 2130968990, 2130969028, 2130969029, 2130969117, 2130969590,
            2130969603};

    /**
     * d2 holds the first id of K1 alone: d2[0] and K1[0] read the same value, while K1[1] has no
     * counterpart in d2.
     */
    public static final int[] K1 = new int[]{2130968681, 2130968682};

    /**
     * N1 opens with 16842766, as g3, p4, j5 and z6 do. In q4 the same id comes second, after
     * 16842754.
     */
    public static final int[] N1 = new int[]{16842766, 2130968667, 2130968668, 2130968696, 2130968990, 2130969006,
            2130969043, 2130969044, 2130969117, 2130969131, 2130969355, 2130969486, 2130969518, 2130969573, 2130969581,
            2130969590, 2130969848};

    public static final int[] d2 = new int[]{2130968681};

    public static final int[] f2 = new int[]{2130969184, 2130969280};

    public static final int[] g2 = new int[]{2130969090, 2130969091, 2130969092, 2130969093, 2130969094, 2130969095,
            2130969096};

    public static final int[] h2 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969088, 2130969097,
            2130969098, 2130969099, 2130969845};

    public static final int[] i2 = new int[]{16843017, 16843264, 2130969102};

    /**
     * n2 is m2 without its middle id 16842960, so the shared id 16842961 is m2[2] but n2[1].
     */
    public static final int[] m2 = new int[]{16842755, 16842960, 16842961};

    public static final int[] n2 = new int[]{16842755, 16842961};

    public static final int[] o2 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265,
            16843275, 16844048, 16844049, 16844050, 16844051};

    public static final int[] p2 = new int[]{16843173, 16844052};

    public static final int[] q2 = new int[]{2130968634, 2130968693, 2130968715, 2130968899, 2130968929, 2130969146,
            2130969147, 2130969148, 2130969149, 2130969441, 2130969532, 2130969538, 2130969548, 2130969864};

    /**
     * The seven ids of r2 are V[14] to V[20]. T holds three of them, 2130969444, 2130969446 and
     * 2130969447, consecutively, and A4 holds 2130969444 and 2130969450.
     */
    public static final int[] r2 = new int[]{2130969302, 2130969303, 2130969304, 2130969444, 2130969446, 2130969447,
            2130969450};

    /**
     * s2 has 19 ids: ten consecutive values from 16843551 to 16843560, then 16843770, 16843840 and
     * seven large ids. Y7 takes s2[1] to s2[11] in order and adds 2130969836, which is s2[16].
     */
    public static final int[] s2 = new int[]{16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557,
            16843558, 16843559, 16843560, 16843770, 16843840, 2130968931, 2130969103, 2130969415, 2130969417,
            2130969836, 2130969838, 2130969840};

    /**
     * t2 and v2 each hold 21 ids and agree on the first 16. In the last five, t2 runs 2130969866
     * to 2130969870 and v2 runs 2130969865 to 2130969869, so from position 16 up the two read
     * values one apart.
     */
    public static final int[] t2 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
            16843560, 16843770, 16843840, 2130968931, 2130969103, 2130969415, 2130969417, 2130969838, 2130969840,
            2130969866, 2130969867, 2130969868, 2130969869, 2130969870};

    public static final int[] u2 = new int[]{2130968931, 2130968970, 2130969103, 2130969193, 2130969417, 2130969459,
            2130969461, 2130969462, 2130969463, 2130969464, 2130969614, 2130969838};

    public static final int[] v2 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
            16843560, 16843770, 16843840, 2130968931, 2130969103, 2130969415, 2130969417, 2130969838, 2130969840,
            2130969865, 2130969866, 2130969867, 2130969868, 2130969869};

    public static final int[] w2 = new int[]{2130969103, 2130969417, 2130969418, 2130969419, 2130969433, 2130969435,
            2130969436, 2130969842, 2130969843, 2130969844, 2130969859, 2130969860, 2130969861};

    /**
     * x2 begins with 16842948 like A1, B1 and D1, but x2[1] is 16842996, where A1 and D1 hold
     * 16842960 and B1 holds 16842965.
     */
    public static final int[] x2 = new int[]{16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843701, 16843702, 2130968678, 2130968679, 2130968680, 2130968753, 2130968880, 2130968881, 2130969107,
            2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218,
            2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226,
            2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234,
            2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242,
            2130969243, 2130969244, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251,
            2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969258, 2130969259, 2130969260,
            2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969269, 2130969274,
            2130969354, 2130969358, 2130969364, 2130969368};

    public static final int[] y2 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130968959, 2130968964,
            2130969359, 2130969589};

    public static final int[] z2 = new int[]{16842931, 16842996, 16842997, 16843137};

    public static final int[] A2 = new int[]{2130969150, 2130969154};

    public static final int[] B2 = new int[]{16843436, 16843437};

    public static final int[] C2 = new int[]{2130968660, 2130968661, 2130968662, 2130968663};

    /**
     * D2 and s4 each cover six consecutive values with no gap. H5 runs from 2130969673 to
     * 2130969701 but skips 2130969695 and 2130969698, giving it 27 ids.
     */
    public static final int[] D2 = new int[]{2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310};

    public static final int[] E2 = new int[]{16843296, 16843916, 2130969607, 2130969608, 2130969609, 2130969610};

    public static final int[] L2 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968667,
            2130968668, 2130968909, 2130968990, 2130969132, 2130969134, 2130969135, 2130969136, 2130969138, 2130969139,
            2130969518, 2130969573, 2130969581, 2130969651, 2130969652, 2130969810};

    public static final int[] g3 = new int[]{16842766, 2130968758, 2130969570, 2130969613};

    public static final int[] l3 = new int[]{16843277, 2130968942, 2130968943, 2130968944, 2130968945, 2130969430,
            2130969499, 2130969881, 2130969882, 2130969883};

    public static final int[] u3 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969165, 2130969177,
            2130969178, 2130969185, 2130969186, 2130969190};

    public static final int[] F3 = new int[]{16843237, 2130968737, 2130968760, 2130968762, 2130968763, 2130968764,
            2130968765, 2130969518, 2130969573, 2130969581, 2130969642, 2130969651, 2130969652};

    public static final int[] G3 = new int[]{16843015, 2130968722, 2130968724, 2130968726, 2130968727, 2130968732,
            2130968752, 2130968767, 2130969007, 2130969014, 2130969850};

    public static final int[] R3 = new int[]{2130969643, 2130969644};

    public static final int[] S3 = new int[]{2130968960, 2130968962, 2130968963, 2130968965, 2130969201};

    /**
     * The ids of T3, 2130968732 and 2130969850, are G3[5] and G3[10], the last entry of G3. C5
     * holds 2130969850 alone.
     */
    public static final int[] T3 = new int[]{2130968732, 2130969850};

    /**
     * W3 holds the pair 2130969573, 2130969581 that appears adjacent, in that order, inside V, x0,
     * N1, L2, F3, B4, c5, d5, l5 and z6. y4 contains only the first of the two.
     */
    public static final int[] W3 = new int[]{2130969573, 2130969581};

    public static final int[] Z3 = new int[]{2130969775, 2130969776, 2130969777, 2130969829, 2130969830, 2130969831};

    /**
     * a4 and e4 differ only at position 0, 16843958 against 16842804; positions 1 and 2 read the
     * same ids in both.
     */
    public static final int[] a4 = new int[]{16843958, 16844159, 2130969279};

    public static final int[] e4 = new int[]{16842804, 16844159, 2130969279};

    public static final int[] i4 = new int[]{2130968810, 2130969194};

    public static final int[] j4 = new int[]{2130969298, 2130969300, 2130969424, 2130969660, 2130969796};

    /**
     * The first five ids of p4 all occur in q4 in the same relative order, at q4[1], q4[2], q4[4],
     * q4[5] and q4[6], because q4 adds 16842754 and 16843014 among them. The last id of p4,
     * 16843232, is absent from q4.
     */
    public static final int[] p4 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};

    public static final int[] q4 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231,
            16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968594, 2130968614, 2130968616,
            2130968633, 2130968884, 2130969138, 2130969139, 2130969432, 2130969587, 2130969818};

    public static final int[] r4 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057,
            2130969484, 2130969653};

    public static final int[] s4 = new int[]{2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374};

    public static final int[] t4 = new int[]{2130968635, 2130968638, 2130968970, 2130969414, 2130969416, 2130969459,
            2130969492, 2130969493, 2130969494, 2130969838};

    public static final int[] u4 = new int[]{2130969434, 2130969437};

    public static final int[] v4 = new int[]{2130968642, 2130968930, 2130969203, 2130969375, 2130969415, 2130969591};

    public static final int[] w4 = new int[]{2130968946, 2130969204};

    public static final int[] x4 = new int[]{2130969703, 2130969704, 2130969705};

    public static final int[] y4 = new int[]{16843093, 16843097, 16843173, 2130969301, 2130969573};

    public static final int[] z4 = new int[]{2130968667, 2130968990, 2130969163, 2130969164, 2130969169, 2130969170,
            2130969174, 2130969175, 2130969176, 2130969188, 2130969189, 2130969190, 2130969199, 2130969360};

    public static final int[] A4 = new int[]{2130969110, 2130969172, 2130969362, 2130969444, 2130969450};

    /**
     * B4 holds 35 ids, four small then thirty-one large. The W3 pair sits at B4[28] and B4[29].
     */
    public static final int[] B4 = new int[]{16842931, 16842964, 16842973, 16843039, 2130968699, 2130968962,
            2130968963, 2130968981, 2130968990, 2130969110, 2130969164, 2130969166, 2130969168, 2130969169, 2130969170,
            2130969171, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182,
            2130969183, 2130969187, 2130969190, 2130969191, 2130969360, 2130969573, 2130969581, 2130969654,
            2130969655, 2130969656, 2130969657, 2130969819};

    public static final int[] C4 = new int[]{2130968807, 2130969702};

    public static final int[] D4 = new int[]{2130968647, 2130968967, 2130968968, 2130968969, 2130969278, 2130969350,
            2130969357, 2130969420, 2130969428, 2130969439, 2130969531, 2130969624, 2130969625, 2130969626, 2130969627,
            2130969628, 2130969820, 2130969821, 2130969822};

    /**
     * The first id of E4, 16843126, is w5[1].
     */
    public static final int[] E4 = new int[]{16843126, 16843465, 2130969440};

    public static final int[] F4 = new int[]{2130969639};

    public static final int[] G4 = new int[]{16842972, 16843551, 2130969245, 2130969415, 2130969862};

    public static final int[] H4 = new int[]{2130969333};

    public static final int[] J4 = new int[]{2130969366, 2130969853};

    public static final int[] K4 = new int[]{2130969443, 2130969449};

    public static final int[] L4 = new int[]{16842948, 16842987, 16842993, 2130969048, 2130969049, 2130969050,
            2130969051, 2130969052, 2130969205, 2130969517, 2130969619, 2130969630};

    public static final int[] M4 = new int[]{2130969158};

    public static final int[] N4 = new int[]{2130968688};

    public static final int[] P4 = new int[]{16842804, 16843087, 16843088, 2130968947, 2130968949, 2130968990,
            2130969101, 2130969118, 2130969424, 2130969651, 2130969652, 2130969794};

    /**
     * Q4 holds 27 ids, seven small then twenty large. Its 16843087 and 16843088 sit at Q4[3] and
     * Q4[4] but at P4[1] and P4[2].
     */
    public static final int[] Q4 = new int[]{16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364,
            2130968636, 2130968637, 2130968649, 2130968812, 2130968874, 2130968948, 2130969106, 2130969110, 2130969118,
            2130969140, 2130969202, 2130969495, 2130969496, 2130969563, 2130969564, 2130969565, 2130969658,
            2130969667, 2130969849, 2130969863};

    public static final int[] R4 = new int[]{2130968904, 2130968905, 2130968906, 2130968907, 2130968908, 2130968910,
            2130968911, 2130968912, 2130968913, 2130968914};

    public static final int[] c5 = new int[]{2130968891, 2130968892, 2130968893, 2130968894, 2130968895, 2130968896,
            2130968897, 2130969573, 2130969581, 2130969651, 2130969652};

    public static final int[] d5 = new int[]{16843039, 16843040, 16843840, 2130968667, 2130968683, 2130968903,
            2130969573, 2130969581};

    public static final int[] j5 = new int[]{16842766, 16842788, 16843078, 16843486, 16843487, 2130969108, 2130969109,
            2130969197, 2130969198, 2130969367, 2130969773, 2130969774, 2130969778, 2130969779, 2130969780, 2130969784,
            2130969785, 2130969786, 2130969790, 2130969825, 2130969826, 2130969827, 2130969832};

    public static final int[] k5 = new int[]{2130969616, 2130969617, 2130969618};

    /**
     * l5 holds ten ids and ends with the W3 pair at l5[8] and l5[9].
     */
    public static final int[] l5 = new int[]{16843039, 2130968615, 2130968639, 2130968664, 2130968667, 2130968668,
            2130968990, 2130969351, 2130969573, 2130969581};

    public static final int[] w5 = new int[]{16842930, 16843126, 16843131, 16843362, 2130969479};

    /**
     * x5[1], 2130968882, is a8[0]. x5[0] is 16842960, which i, m2, Z7 and e8 also hold.
     */
    public static final int[] x5 = new int[]{16842960, 2130968882};

    /**
     * y5 and h are built by separate initializers, so a change to the ids listed here must be made
     * to h as well if the two are to stay equal.
     */
    public static final int[] y5 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};

    public static final int[] z5 = new int[]{16843161};

    public static final int[] A5 = new int[]{2130968950};

    public static final int[] B5 = new int[]{16843044, 16843045, 16843074, 2130969592, 2130969623, 2130969669,
            2130969670, 2130969672, 2130969781, 2130969782, 2130969783, 2130969824, 2130969834, 2130969835};

    public static final int[] C5 = new int[]{2130969850};

    public static final int[] D5 = new int[]{16842754, 16842994, 16843087};

    public static final int[] H5 = new int[]{2130969673, 2130969674, 2130969675, 2130969676, 2130969677, 2130969678,
            2130969679, 2130969680, 2130969681, 2130969682, 2130969683, 2130969684, 2130969685, 2130969686, 2130969687,
            2130969688, 2130969689, 2130969690, 2130969691, 2130969692, 2130969693, 2130969694, 2130969696,
            2130969697, 2130969699, 2130969700, 2130969701};

    /**
     * j6 shares 16842901 and 16842904 with x0. They are x0[1] and x0[2] but j6[0] and j6[3],
     * because j6 also holds 16842902 and 16842903.
     */
    public static final int[] j6 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105,
            16843106, 16843107, 16843108, 16843692, 16844165, 2130969089, 2130969098, 2130969706, 2130969761};

    public static final int[] x6 = new int[]{2130969756};

    /**
     * z6 holds 72 ids, so 71 is its last valid position and 72 throws. It opens with 16842766 and
     * has the W3 pair at z6[60] and z6[61].
     */
    public static final int[] z6 = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098,
            2130968704, 2130968705, 2130968706, 2130968707, 2130968708, 2130968709, 2130968710, 2130968711, 2130968712,
            2130968713, 2130968714, 2130968915, 2130968916, 2130968917, 2130968918, 2130968919, 2130968920,
            2130968996, 2130968997, 2130968998, 2130968999, 2130969000, 2130969001, 2130969002, 2130969003,
            2130969008, 2130969009, 2130969010, 2130969011, 2130969012, 2130969013, 2130969015, 2130969016,
            2130969019, 2130969112, 2130969113, 2130969114, 2130969115, 2130969123, 2130969124, 2130969125,
            2130969126, 2130969454, 2130969455, 2130969456, 2130969457, 2130969458, 2130969469, 2130969470,
            2130969471, 2130969481, 2130969482, 2130969483, 2130969573, 2130969581, 2130969632, 2130969633,
            2130969634, 2130969635, 2130969636, 2130969637, 2130969638, 2130969664, 2130969665, 2130969666};

    public static final int[] S7 = new int[]{16842804, 2130969004, 2130969005};

    /**
     * W7 holds 30 ids. Its 2130968885 to 2130968890 are a[3] to a[8] but W7[5] to W7[10]: W7 has
     * two small ids and three large ones before them, where a has three.
     */
    public static final int[] W7 = new int[]{16842927, 16843072, 2130968723, 2130968820, 2130968821, 2130968885,
            2130968886, 2130968887, 2130968888, 2130968889, 2130968890, 2130969297, 2130969299, 2130969352, 2130969360,
            2130969422, 2130969423, 2130969479, 2130969659, 2130969661, 2130969662, 2130969795, 2130969799,
            2130969800, 2130969801, 2130969802, 2130969803, 2130969804, 2130969806, 2130969807};

    /**
     * X7 holds eight ids and ends with 2130968667, its only large one, which c8, N1, L2 and l5
     * also contain.
     */
    public static final int[] X7 = new int[]{16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087,
            2130968667};

    public static final int[] Y7 = new int[]{16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558,
            16843559, 16843560, 16843770, 16843840, 2130969836};

    public static final int[] Z7 = new int[]{16842960, 2130968655, 2130968878, 2130968879, 2130968985, 2130969204,
            2130969412, 2130969459, 2130969631, 2130969837, 2130969839};

    /**
     * a8 starts with x5[1]; its other four ids rise from 2130969508 to 2130969511 with no gap.
     */
    public static final int[] a8 = new int[]{2130968882, 2130969508, 2130969509, 2130969510, 2130969511};

    /**
     * b8[1], 16842970, also appears in Q4, as Q4[1].
     */
    public static final int[] b8 = new int[]{16842752, 16842970, 2130969445, 2130969448, 2130969771};

    /**
     * c8 repeats 16842964, the first id of k and L2. It follows that with 2130968667 and
     * 2130968668, which L2 holds at L2[6] and L2[7].
     */
    public static final int[] c8 = new int[]{16842964, 2130968667, 2130968668};

    /**
     * d8 holds one id, 16842948, the opening entry of A1, B1, D1, x2 and L4.
     */
    public static final int[] d8 = new int[]{16842948};

    /**
     * e8 starts with 16842960, as Z7 does. e8[1], 16842994, is g[0] and D5[1].
     */
    public static final int[] e8 = new int[]{16842960, 16842994, 16842995};

}
