package com.calratec.sdk.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calratec.sdk.R;
import com.calratec.sdk.utils.LogUtil;
import com.facebook.m.t.s.a_2;
import com.facebook.m.t.s.ar;
import com.facebook.m.t.s.c_2;
import com.facebook.m.t.s.e_2;
import com.facebook.m.t.s.f_2;
import com.facebook.m.t.s.h_2;
import com.facebook.m.t.s.i_2;
import com.facebook.m.t.s.rdm;
import com.facebook.m.t.s.u_2;

import java.util.HashMap;
import java.util.Map;

import ads.banner.AdAssetLoader;

import codec.StringDecoder;

import core.DataCleaner;
import util.LocalKeyValueStore;
import util.TaskScheduler;

import leaderboard.LeaderboardManager;

public class MJSDK {
    public static boolean useFiDb;
    public static boolean initialized;
    public static boolean useOgrDg = true;
    public static boolean useOgrDgTm;
    public static boolean useTg = true;
    public static boolean useFiA = true;
    public static boolean openDebugTaMode;
    public static boolean useFiC = true;
    public static boolean useFiCdm;
    public static boolean useFiS = true;
    public static boolean useFiDbi;
    public static boolean fiDbiDebugMode;
    public static boolean useFiFl;
    public static boolean useFiCf;
    public static boolean useLv;
    public static boolean useAl = true;
    public static boolean usePps;
    public static boolean useFa = true;
    public static boolean useRvhp;
    public static boolean useOckArWsQt = true;
    public static boolean useSian = true;
    public static boolean cdi;
    public static boolean useF = true;
    public static boolean useMjAct = true;
    public static boolean useEvss = true;
    public static boolean useOclAdpAlg = true;
    public static boolean useTenjinRoas = true;
    public static boolean useAdHealthLineItem;
    public static boolean useAdHealth;
    public static boolean useT = true;
    public static boolean dpws;
    public static int gdprType = 1;
    public static boolean useAbWp = true;
    public static String fiTls = "";
    public static int neUr = -1;
    public static int amaP;
    public static boolean useUpArF = true;
    public static boolean testRank;
    public static boolean useAsMaBkt;
    public static boolean useFirebaseFirstOpenTime;
    public static String solbevioTestDevices = "";
    public static int localMediationType;
    public static int callType = 1;
    public static CallBackInterfaceExt callbackExt;
    public static CallBackInterfaceForJS callbackJS;
    public static CallBackInterfaceForUnity callbackUnity;
    public static Activity currentActivity;
    public static String debugPurchaseUrl = "";
    public static Map<String, String> mapCallbackJS;
    public static Map<Integer, UnityCallbackMethodInfo> mapCallbackUnity;
    public static int notifyAudio = -1;
    public static int notifyIcon = -1;
    public static int notifySmallIcon = -1;

    public static void AMdPy(String value) {
        ar.getInstance().AMdPy(value);
    }

    public static void AUdSc(String name, int value) {
        ar.getInstance().AUdSc(name, value);
    }

    public static void AoDCrPEPr(String value) {
        e_2.AoDCrPEPr(value);
    }

    public static void AoDE(String eventName, String eventValue) {
        e_2.AoDE(eventName, eventValue);
    }

    public static void AoDPEPr(String value) {
        e_2.AoDPEPr(value);
    }

    public static void AoDUPr(String value) {
        e_2.AoDUPr(value);
    }

    public static void CmRd() {
        ar.getInstance().CmRd();
    }

    public static void EmbraceBreadLog(String message) {
        e_2.logEmbraceBreadcrumb(message);
    }

    public static void EoMtd(Runnable runnable) {
        TaskScheduler.postToMainThread(runnable, 0L);
    }

    public static void EwAsTk(Runnable runnable) {
        TaskScheduler scheduler = TaskScheduler.instance;
        if (runnable != null) {
            try {
                new TaskScheduler.RunnableTask().executeOnExecutor(scheduler.executor, new Runnable[]{runnable});
            } catch (Exception e) {
                LogUtil.logError(StringDecoder.decode("",
                        "") + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    public static void EwLopTd(Runnable runnable) {
        TaskScheduler.instance.postToLooperThread(runnable, 0L);
    }

    public static void EwTdPl(Runnable runnable) {
        TaskScheduler.instance.executeInPool(runnable);
    }

    public static void GATAR() {
        ar.getInstance().GATAR();
    }

    public static String GInPth() {
        return h_2.getInstance().GInPth();
    }

    public static void JAc(String value) {
        ar.getInstance().JAc(value);
    }

    public static void MJDZn() {
        h_2.getInstance().MJDZn();
    }

    public static void MJFB(String key, String value) {
        h_2.getInstance().MJFB(key, value);
    }

    public static void MJGTSe() {
        h_2.getInstance().MJGTSe();
    }

    public static void MJHaT() {
        h_2.getInstance().MJHaT();
    }

    public static int MJIHMP() {
        return h_2.getInstance().MJIHMP();
    }

    public static int MJINcaE() {
        return h_2.getInstance().MJINcaE();
    }

    public static int MJIPAG() {
        return h_2.getInstance().MJIPAG();
    }

    public static int MJIPCG() {
        return h_2.getInstance().MJIPCG();
    }

    public static int MJIPG(String value) {
        return h_2.getInstance().MJIPG(value);
    }

    public static void MJIg(String value) {
        h_2.getInstance().MJIg(value);
    }

    public static void MJIvFb(String key, String value) {
        h_2.getInstance().MJIvFb(key, value);
    }

    public static void MJLgFb() {
        h_2.getInstance().MJLgFb();
    }

    public static void MJLgFbWFd() {
        h_2.getInstance().MJLgFbWFd();
    }

    public static void MJLgGg() {
        h_2.getInstance().MJLgGg();
    }

    public static void MJLtFb() {
        h_2.getInstance().MJLtFb();
    }

    public static void MJLtGg() {
        h_2.getInstance().MJLtGg();
    }

    public static void MJOLk(String url) {
        h_2.getInstance().MJOLk(url);
    }

    public static void MJOnU(String url) {
        h_2.getInstance().MJOnU(url);
    }

    public static void MJOpSo() {
        c_2.getInstance().MJOpSoAAp();
    }

    public static void MJOpSoA(String value) {
        c_2.MJOpSo(value);
    }

    public static void MJRqAm() {
        h_2.getInstance().MJRqAm();
    }

    public static void MJRqCa() {
        h_2.getInstance().MJRqCa();
    }

    public static void MJRqES() {
        h_2.getInstance().MJRqES();
    }

    public static void MJRqMP() {
        h_2.getInstance().MJRqMP();
    }

    public static void MJRqP(String value) {
        h_2.getInstance().MJRqP(value);
    }

    public static void MJSDKOnAppExit() {
        h_2.getInstance().onAppExit();
        a_2.getInstance().onAdsDestroy();
        currentActivity = null;
    }

    public static boolean MJSDKOnBackPressed() {
        return a_2.getInstance().onAdsBackPressed();
    }

    public static void MJSDKOnNewIntent(Intent intent) {
        h_2.getInstance().oNIt(intent);
    }

    public static void MJSDKOnPause() {
        h_2.getInstance().onPause();
        a_2.getInstance().onAdsPause();
    }

    public static void MJSDKOnResume() {
        h_2.getInstance().onResume();
        h_2.getInstance().oGCRs();
        a_2.getInstance().onAdsResume();
        if (getIsAmaP() == 0) {
            i_2.getInstance().onResume();
        }
    }

    public static void MJSFB(String value) {
        h_2.getInstance().MJSFB(value);
    }

    public static void MJSaFb(String first, String second, String third) {
        h_2.getInstance().MJSaFb(first, second, third);
    }

    public static void MJStNca(int first, int second, int third, int fourth, String title, String content) {
        h_2.getInstance().MJStNca(first, second, third, fourth, title, content);
    }

    public static void MJStNcaN(int first, int second, int third, int fourth, String[] titles, String[] contents) {
        h_2.getInstance().MJStNcaN(first, second, third, fourth, titles, contents);
    }

    public static void MJStNcaWk(int first, int second, int third, int fourth, String[] titles, String[] contents,
            int weekday) {
        h_2.getInstance().MJStNcaWk(first, second, third, fourth, titles, contents, weekday);
    }

    public static void MJTt(String message) {
        h_2.getInstance().MJTt(message);
    }

    public static void MJVba(long duration) {
        h_2.getInstance().MJVba(duration);
    }

    public static int MJgVe() {
        return h_2.getInstance().MJgVe();
    }

    public static String MJgVeN() {
        return h_2.getInstance().MJgVeN();
    }

    public static void MJpae(String productId, int type) {
        if (getIsAmaP() == 0) {
            i_2.getInstance().MJpae(productId, type);
        }
    }

    public static void MJpaeS(String productId, int type, String extra) {
        if (getIsAmaP() == 0) {
            i_2.getInstance().MJpaeS(productId, type, extra);
        }
    }

    public static void SPLl() {
        TaskScheduler.instance.postToLooperThread(e_2::nSPLl, 0L);
    }

    public static void TGE(String eventName, String properties) {
        e_2.TGEwNN(eventName, properties);
    }

    public static void TGFlu() {
        e_2.TGFlu();
    }

    public static void URdm(String value) {
        rdm.getInstance().URdm(value);
    }

    public static void YAMAUP(String properties) {
        e_2.YAMAUP(properties);
    }

    public static void YAME(String eventName, String properties) {
        e_2.YAME(eventName, properties);
    }

    public static void YAMSUP(String properties) {
        e_2.YAMSUP(properties);
    }

    public static void aDClLl() {
        TaskScheduler.instance.postToLooperThread(e_2::aDClLl, 0L);
    }

    public static void aDStLl() {
        TaskScheduler.instance.postToLooperThread(e_2::aDStLl, 0L);
    }

    public static void addESC(String value) {
        h_2.getInstance().addESC(value);
    }

    public static void addMopubAdnetwork(Map<String, Map<String, String>> networks) {
        a_2.getInstance().addMopubAdnetwork(networks);
    }

    public static void addTGUP(String properties) {
        e_2.addTGUP(properties);
    }

    public static void cAPDg() {
        h_2.getInstance().cAPDg();
    }

    public static void cFFATSDC(String key, String value) {
        h_2.getInstance().cFFATSDC(key, value);
    }

    public static void ccANca() {
        h_2.getInstance().ccANca();
    }

    public static void ccNcaBI(int id) {
        h_2.getInstance().ccNcaBI(id);
    }

    public static int clDlFiF() {
        return f_2.getInstance().clDlFiF();
    }

    public static void clearTGEPP(String properties) {
        e_2.clearTGEPP(properties);
    }

    public static void coCPL(int level) {
        TaskScheduler.instance.postToLooperThread(() -> h_2.coCPL(level), 0L);
    }

    public static void cpTCbd(String text) {
        h_2.getInstance().cpTCbd(text);
    }

    public static void crAlDt() {
        DataCleaner.getInstance().clearAllData();
    }

    public static void dcNCP(String[] productIds, int count) {
        if (getIsAmaP() == 0) {
            i_2.getInstance().dcNCP(productIds, count);
        }
    }

    public static void dcNCPFJS(String productIds) {
        if (getIsAmaP() == 0) {
            i_2.getInstance().dcNCPFJS(productIds);
        }
    }

    public static void deFiFe(String key, String value) {
        f_2.getInstance().deFiFe(key, value);
    }

    public static void dlFiF(String first, String second, String third) {
        f_2.getInstance().dlFiF(first, second, third);
    }

    public static void fDlFiF(String first, String second, String third) {
        f_2.getInstance().fDlFiF(first, second, third);
    }

    public static void fE(String eventName) {
        e_2.fE(eventName);
    }

    public static void fUlFiF(String first, String second, String third) {
        f_2.getInstance().fUlFiF(first, second, third);
    }

    public static void fiE(String eventName) {
        e_2.fiE(eventName);
    }

    public static void fiEBt(String eventName, String value) {
        e_2.fiEBt(eventName, value);
    }

    public static void fiEBtOd(String eventName, String value) {
        e_2.getInstance().fiEBtOd(eventName, value);
    }

    public static void fiEV(String eventName, String value) {
        e_2.fiE(eventName, value);
    }

    public static void fiSUP(String key, String value) {
        e_2.fiSUP(key, value);
    }

    public static void gAPI(String[] productIds, int type) {
        if (getIsAmaP() == 0) {
            i_2.getInstance().gAPI(productIds, type);
        }
    }

    public static void gAPIFJS(String productIds) {
        if (getIsAmaP() == 0) {
            i_2.getInstance().gAPIFJS(productIds);
        }
    }

    public static void gAPIN(String[] productIds, int type, String[] otherProductIds, int otherType) {
        if (getIsAmaP() == 0) {
            i_2.getInstance().gAPIN(productIds, type, otherProductIds, otherType);
        }
    }

    public static void gAPINFJS(String productIds, String otherProductIds) {
        if (getIsAmaP() == 0) {
            i_2.getInstance().gAPINFJS(productIds, otherProductIds);
        }
    }

    public static int gBHPx() {
        return a_2.getInstance().gBHPx();
    }

    public static int gBHPxHP() {
        return a_2.getInstance().gBHPxHP();
    }

    public static String gCnCd() {
        return h_2.getInstance().gCnCd();
    }

    public static String gDID() {
        return f_2.gDID();
    }

    public static String gElBd() {
        return h_2.getInstance().gElBd();
    }

    public static String gEtDeTeSFRV() {
        return h_2.gEtDeTeSFRV();
    }

    public static void gFBUGFd() {
        h_2.getInstance().gFBUGFd();
    }

    public static void gFbFdIg(String value) {
        h_2.getInstance().gFbFdIg(value);
    }

    public static String gFbUId() {
        return h_2.getInstance().gFbUId();
    }

    public static String gFbUNa() {
        return h_2.getInstance().gFbUNa();
    }

    public static String gFiTGId() {
        return f_2.getInstance().gFiTGId();
    }

    public static String gFiTTId() {
        return f_2.getInstance().gFiTTId();
    }

    public static String gFiTV1(int index) {
        return f_2.getInstance().gFiTV1(index);
    }

    public static String gFiTV2(int index) {
        return f_2.getInstance().gFiTV2(index);
    }

    public static void gGCPCSc(String leaderboardId) {
        LeaderboardManager.getInstance().loadPlayerCenteredScores(leaderboardId);
    }

    public static void gGCTSc(String leaderboardId) {
        LeaderboardManager.getInstance().loadTopScores(leaderboardId);
    }

    public static String gGgUId() {
        return h_2.getInstance().gGgUId();
    }

    public static String gGgUNa() {
        return h_2.getInstance().gGgUNa();
    }

    public static int gIGROK() {
        return h_2.getInstance().gIGROK();
    }

    public static int gIbVe() {
        return f_2.getInstance().gIbVe();
    }

    public static void gLFi() {
        TaskScheduler.instance.postToLooperThread(e_2::gLFi, 0L);
    }

    public static void gMJFLBd(String[] ids, int type, String[] extras) {
        u_2.getInstance().gMJFLBd(ids, type, extras);
    }

    public static void gMJGLBd(String[] ids, int type) {
        u_2.getInstance().gMJGLBd(ids, type);
    }

    public static void gMJLLBd(String[] ids, int type) {
        u_2.getInstance().gMJLLBd(ids, type);
    }

    public static void gOVs(String[] keys) {
        u_2.getInstance().gOVs(keys);
    }

    public static void gPySc(String leaderboardId) {
        LeaderboardManager.getInstance().loadPlayerScore(leaderboardId);
    }

    public static String gUSIo() {
        return h_2.nGUSIo();
    }

    public static void gcahLP() {
        h_2.getInstance().gcahLP();
    }

    public static double getAsDcEp(int first, int second) {
        if (h_2.getInstance().gsLdLbS()) {
            return h_2.ngetAsDcEp(first, second);
        }
        return 0.0;
    }

    public static String getBiDid() {
        if (h_2.getInstance().gsLdLbS()) {
            return h_2.ngetBiDid();
        }
        return "";
    }

    public static int getCLV() {
        if (h_2.getInstance().gsLdLbS()) {
            return h_2.ngetCLV();
        }
        return 0;
    }

    public static String getDPSU() {
        return debugPurchaseUrl;
    }

    public static long getFiCL(String key) {
        return f_2.getFiCL(key);
    }

    public static String getFiCS(String key) {
        return f_2.getFiCS(key);
    }

    public static String getFiTLS() {
        return fiTls;
    }

    public static int getGDPRType() {
        return gdprType;
    }

    public static int getIsAmaP() {
        return amaP;
    }

    public static boolean getIsCDI() {
        return cdi;
    }

    public static boolean getIsDPWS() {
        return dpws;
    }

    public static boolean getIsFiDBIDebugMode() {
        return fiDbiDebugMode;
    }

    public static boolean getIsInit() {
        return initialized;
    }

    public static int getIsNeUr() {
        return neUr;
    }

    public static boolean getIsOCkArWSQt() {
        return useOckArWsQt;
    }

    public static boolean getIsOClADpALg() {
        return useOclAdpAlg;
    }

    public static boolean getIsOpenDebugTaMode() {
        return openDebugTaMode;
    }

    public static boolean getIsSIAN() {
        return useSian;
    }

    public static boolean getIsTestRank() {
        return testRank;
    }

    public static boolean getIsUseAL() {
        return useAl;
    }

    public static boolean getIsUseASMaBkt() {
        return useAsMaBkt;
    }

    public static boolean getIsUseAbWp() {
        return useAbWp;
    }

    public static boolean getIsUseAdHealth() {
        return useAdHealth;
    }

    public static boolean getIsUseAdHealthLineItem() {
        return useAdHealthLineItem;
    }

    public static boolean getIsUseEVSS() {
        return useEvss;
    }

    public static boolean getIsUseF() {
        return useF;
    }

    public static boolean getIsUseFa() {
        return useFa;
    }

    public static boolean getIsUseFiA() {
        return useFiA;
    }

    public static boolean getIsUseFiC() {
        return useFiC;
    }

    public static boolean getIsUseFiCDM() {
        return useFiCdm;
    }

    public static boolean getIsUseFiCF() {
        return useFiCf;
    }

    public static boolean getIsUseFiDB() {
        return useFiDb;
    }

    public static boolean getIsUseFiDBI() {
        return useFiDbi;
    }

    public static boolean getIsUseFiFL() {
        return useFiFl;
    }

    public static boolean getIsUseFiS() {
        return useFiS;
    }

    public static boolean getIsUseFirebaseFirstOpenTime() {
        return useFirebaseFirstOpenTime;
    }

    public static boolean getIsUseLV() {
        return useLv;
    }

    public static boolean getIsUseMJAct() {
        return useMjAct;
    }

    public static boolean getIsUseOGRDg() {
        return useOgrDg;
    }

    public static boolean getIsUseOGRDgTM() {
        return useOgrDgTm;
    }

    public static boolean getIsUsePPS() {
        return usePps;
    }

    public static boolean getIsUseRVHP() {
        return useRvhp;
    }

    public static boolean getIsUseT() {
        return useT;
    }

    public static boolean getIsUseTG() {
        return useTg;
    }

    public static boolean getIsUseTenjinRoas() {
        return useTenjinRoas;
    }

    public static boolean getIsUseUpArF() {
        return useUpArF;
    }

    public static int getLocalMediationType() {
        return localMediationType;
    }

    public static String getSolbevioTestDevices() {
        String devices = solbevioTestDevices;
        if (devices != null) {
            return devices;
        }
        return "";
    }

    public static String getNC() {
        return h_2.getNC();
    }

    public static String getNCMx() {
        return h_2.getNCMx();
    }

    public static int getNotifyIcon() {
        return notifyIcon;
    }

    public static long getNtUTS() {
        return h_2.getNtUTS();
    }

    public static int getPraSae() {
        if (h_2.getInstance().gsLdLbS()) {
            return h_2.ngetPraSae();
        }
        return 0;
    }

    public static long getRNtUTS() {
        return h_2.getRNtUTS();
    }

    public static String getSDKVersion() {
        return StringDecoder.decode("", "");
    }

    public static String gtALLua() {
        return h_2.getInstance().gtALLua();
    }

    public static long gtAMy() {
        return h_2.getInstance().gtAMy();
    }

    public static String gtFiDBD(String key) {
        return f_2.getInstance().gtFiDBD(key);
    }

    public static void gtFiIbU(String key, String value) {
        f_2.getInstance().gtFiIbU(key, value);
    }

    public static void gtFiIbV(String key) {
        f_2.getInstance().gtFiIbV(key);
    }

    public static void gtFiMD(String first, String second, String third) {
        f_2.getInstance().gtFiMD(first, second, third);
    }

    public static String gtFiRkI() {
        return f_2.getInstance().gtFiRkI();
    }

    public static void gtFiS(String key) {
        f_2.getInstance().gtFiS(key);
    }

    public static void gtFiSBFBUI(String key, String value) {
        f_2.getInstance().gtFiSBFBUI(key, value);
    }

    public static String gtLLua() {
        return h_2.getInstance().gtLLua();
    }

    public static String gtTGDID() {
        return h_2.tgMDID();
    }

    public static long gtTMy() {
        return h_2.getInstance().gtTMy();
    }

    public static void hARNA() {
        a_2.getInstance().hARNA();
    }

    public static void hARNAI(int index) {
        a_2.getInstance().hARNAI(index);
    }

    public static void hNA() {
        a_2.getInstance().hNA();
    }

    public static void hdB() {
        a_2.getInstance().hdB();
    }

    public static void heVPEil(String value) {
        h_2.getInstance().heVPEil(value);
    }

    public static void iAzn(String first, String second, String third) {
        TaskScheduler.instance.postToLooperThread(() -> a_2.getInstance().iAzn(first, second, third), 0L);
    }

    public static void iAznTM(String first, String second, String third) {
        TaskScheduler.instance.postToLooperThread(() -> a_2.getInstance().iAznTM(first, second, third), 0L);
    }

    public static void iAznVo(String first, String second, String third, String fourth) {
        TaskScheduler.instance.postToLooperThread(() -> a_2.getInstance().iAznVo(first, second, third, fourth), 0L);
    }

    public static void iAznVoTM(String first, String second, String third, String fourth) {
        TaskScheduler.instance.postToLooperThread(() -> a_2.getInstance().iAznVoTM(first, second, third, fourth), 0L);
    }

    public static void iB(String[] adUnitIds, int count, int position, int collapsible) {
        TaskScheduler.instance.postToLooperThread(() -> a_2.getInstance().iB(adUnitIds, position, collapsible), 0L);
    }

    public static void iBJS(String adUnitIds, int position, int collapsible) {
        TaskScheduler.instance.postToLooperThread(() -> a_2.getInstance().iBJS(adUnitIds, position, collapsible), 0L);
    }

    public static void iBNav(String[] adUnitIds, int count, int position, int collapsible) {
        TaskScheduler.instance.postToLooperThread(() -> a_2.getInstance().iBNav(adUnitIds, position, collapsible), 0L);
    }

    public static void iBNavJS(String adUnitIds, int position, int collapsible) {
        TaskScheduler.instance.postToLooperThread(() -> a_2.getInstance().iBNavJS(adUnitIds, position, collapsible), 0L);
    }

    public static void iBNavpx(String[] adUnitIds, int count, int position, int collapsible, int alignment, int width) {
        TaskScheduler.instance.postToLooperThread(
                () -> a_2.getInstance().iBNavpx(adUnitIds, position, collapsible, alignment, width), 0L);
    }

    public static int iCSIG() {
        return a_2.getInstance().iCSIG("") ? 1 : 0;
    }

    public static int iCSIGI(int seconds) {
        return a_2.getInstance().iCSIGI("", seconds) ? 1 : 0;
    }

    public static int iCSISG() {
        return a_2.getInstance().iCSISG() ? 1 : 0;
    }

    public static int iCSISGI(int index) {
        return a_2.getInstance().iCSISGI(index) ? 1 : 0;
    }

    public static int iCSIWA() {
        return a_2.getInstance().iCSIWA() ? 1 : 0;
    }

    public static int iCSIWAI(int index) {
        return a_2.getInstance().iCSIWAI(index) ? 1 : 0;
    }

    public static int iCSRVG() {
        return a_2.getInstance().iCSRVG() ? 1 : 0;
    }

    public static int iCSRVSG() {
        return a_2.getInstance().iCSRVSG() ? 1 : 0;
    }

    public static int iCSRVWA() {
        return a_2.getInstance().iCSRVWA() ? 1 : 0;
    }

    public static int iFAlL() {
        return h_2.getInstance().iFAlL();
    }

    public static int iGgAlL() {
        return h_2.getInstance().iGgAlL();
    }

    public static void iIG(String[] adUnitIds) {
        TaskScheduler.instance.postToLooperThread(() -> a_2.getInstance().iIG(adUnitIds), 0L);
    }

    public static void iIGFJS(String adUnitIds) {
        TaskScheduler.instance.postToLooperThread(() -> a_2.getInstance().iIGFJS(adUnitIds), 0L);
    }

    public static void iISG(String[] adUnitIds) {
        TaskScheduler.instance.postToLooperThread(() -> a_2.getInstance().iISG(adUnitIds), 0L);
    }

    public static void iIWA(String[] adUnitIds) {
        TaskScheduler.instance.postToLooperThread(() -> a_2.getInstance().iIWA(adUnitIds), 0L);
    }

    public static void iIWAFJS(String adUnitIds) {
        TaskScheduler.instance.postToLooperThread(() -> a_2.getInstance().iIWAFJS(adUnitIds), 0L);
    }

    public static void iIWP(String[] adUnitIds, String[] placements, int count) {
        TaskScheduler.instance.postToLooperThread(() -> a_2.getInstance().iIWP(adUnitIds, placements, count), 0L);
    }

    public static void iIWPFJS(String adUnitIds, String placements) {
        TaskScheduler.instance.postToLooperThread(() -> a_2.getInstance().iIWPFJS(adUnitIds, placements), 0L);
    }

    public static int iIlS(String value) {
        return c_2.iIlS(value) ? 1 : 0;
    }

    public static int iIneX() {
        return c_2.getInstance().iIneX() ? 1 : 0;
    }

    public static void iNA(String adUnitId, int first, int second, float scale) {
        TaskScheduler.instance.postToLooperThread(() -> a_2.getInstance().iNA(adUnitId, first, second, scale), 0L);
    }

    public static int iNACS() {
        return a_2.getInstance().iNACS();
    }

    public static int iNCn() {
        return c_2.iNCn();
    }

    public static void iNDlFiF(String key, String value) {
        f_2.getInstance().iNDlFiF(key, value);
    }

    public static void iRVG(String[] adUnitIds) {
        TaskScheduler.instance.postToLooperThread(() -> a_2.getInstance().iRVG(adUnitIds), 0L);
    }

    public static void iRVGFJS(String adUnitIds) {
        TaskScheduler.instance.postToLooperThread(() -> a_2.getInstance().iRVGFJS(adUnitIds), 0L);
    }

    public static void iRVSG(String[] adUnitIds) {
        TaskScheduler.instance.postToLooperThread(() -> a_2.getInstance().iRVSG(adUnitIds), 0L);
    }

    public static void iRVWA(String[] adUnitIds) {
        TaskScheduler.instance.postToLooperThread(() -> a_2.getInstance().iRVWA(adUnitIds), 0L);
    }

    public static void iRVWAFJS(String adUnitIds) {
        TaskScheduler.instance.postToLooperThread(() -> a_2.getInstance().iRVWAFJS(adUnitIds), 0L);
    }

    public static void iRVWP(String[] adUnitIds, String[] placements, int count) {
        TaskScheduler.instance.postToLooperThread(() -> a_2.getInstance().iRVWP(adUnitIds, placements, count), 0L);
    }

    public static void iRVWPFJS(String adUnitIds, String placements) {
        TaskScheduler.instance.postToLooperThread(() -> a_2.getInstance().iRVWPFJS(adUnitIds, placements), 0L);
    }

    public static int iScLV() {
        return h_2.getInstance().iScLV() ? 1 : 0;
    }

    public static void initSDK(Activity activity) {
        if (activity == null) {
            return;
        }
        // App ids equal to the placeholder value are treated as not configured
        String tgaAppIdValue = activity.getApplicationContext().getResources().getString(R.string.tga_app_id);
        String tgaAppId = tgaAppIdValue == null
                || tgaAppIdValue.equalsIgnoreCase(StringDecoder.decode("", "")) ? ""
                : tgaAppIdValue;
        String mjAppIdValue = activity.getApplicationContext().getResources().getString(R.string.mj_app_id);
        String mjAppId = mjAppIdValue != null
                && !mjAppIdValue.equalsIgnoreCase(StringDecoder.decode("", "")) ? mjAppIdValue
                : "";
        initSDK(activity, activity.getApplicationContext().getResources().getInteger(R.integer.call_type), tgaAppId, mjAppId);
    }

    public static int isGDPRRegion() {
        return a_2.getInstance().isGDPRRegion() ? 1 : 0;
    }

    public static int isPad() {
        return c_2.getInstance().isPad() ? 1 : 0;
    }

    public static int isRVHP() {
        return a_2.nisRVHP() ? 1 : 0;
    }

    public static int isTestTmp() {
        return h_2.getInstance().isTestTmp();
    }

    public static boolean isZh() {
        Context currentActivity = MJSDK.currentActivity;
        if (currentActivity == null) {
            return false;
        }
        if (currentActivity.getApplicationContext().getResources().getConfiguration().locale.getLanguage()
                .endsWith(StringDecoder.decode("", ""))) {
            return true;
        }
        return false;
    }

    public static void itLlV(String path, int width, int height) {
        h_2.getInstance().itLlV(path, width, height);
    }

    public static void lgiMjTG(String userId) {
        e_2.getInstance().lgiMjTG(userId);
    }

    public static void lgoMjTG() {
        e_2.getInstance().lgoMjTG();
    }

    public static void mlWA(String first, String second, String third, String fourth) {
        h_2.getInstance().mlWA(first, second, third, fourth);
    }

    public static void mlWMA(String first, String second, String third, String[] extras) {
        h_2.getInstance().mlWMA(first, second, third, extras);
    }

    public static void nFhLl(int level) {
        TaskScheduler.instance.postToLooperThread(() -> e_2.nFhLl(level), 0L);
    }

    public static void nStLl(int level) {
        TaskScheduler.instance.postToLooperThread(() -> e_2.nStLl(level), 0L);
    }

    public static void oGCSa() {
        h_2.getInstance().oGCSa();
    }

    public static void oGCSp() {
        h_2.getInstance().oGCSp();
    }

    public static void oMJAR(int requestCode, int resultCode, Intent data) {
        h_2.getInstance().oMJAR(requestCode, resultCode, data);
        h_2.getInstance().oGCAR(requestCode, resultCode, data);
        if (getIsAmaP() == 0) {
            i_2.getInstance().oIAAR(requestCode, resultCode, data);
        }
    }

    public static void oMJRPR(int requestCode, String[] permissions, int[] grantResults) {
        h_2.getInstance().oMJRPR(requestCode, permissions, grantResults);
    }

    public static void onLowMemory() {
        h_2.getInstance().onLowMemory();
    }

    public static void onTrimMemory(int level) {
        h_2.getInstance().onTrimMemory(level);
    }

    public static int reF(String key, String value) {
        return h_2.getInstance().reF(key, value);
    }

    public static void rfNTm() {
        h_2.getInstance().rfNTm();
    }

    public static void rhPmtBr(String placement) {
        a_2.getInstance().rhPmtBr(placement);
    }

    public static void rhPmtIl(String placement) {
        a_2.getInstance().rhPmtIl(placement);
    }

    public static void rhPmtReo(String placement) {
        a_2.getInstance().rhPmtReo(placement);
    }

    public static void rqImU(String url) {
        h_2.getInstance().rqImU(url);
    }

    public static void rqPshPs() {
        h_2.getInstance().rqPshPs();
    }

    public static void rtAm(String value) {
        h_2.getInstance().rtAm(value);
    }

    public static void rtAmI(String value, int index) {
        h_2.getInstance().rtAmI(value, index);
    }

    public static void rvB() {
        a_2.getInstance().rvB();
    }

    public static void sBrRsSc(int seconds) {
        // The banner loader interval is given in milliseconds
        int millis = seconds * 1000;
        a_2.setBannerShowLoaderInterval(millis, millis);
        a_2.sMaBSLIS(seconds, seconds);
    }

    public static void sFiRpDC() {
        f_2.getInstance().sFiRpDC();
    }

    public static void sFiSLV(long value) {
        f_2.getInstance().sFiSLV(value);
    }

    public static void sGRRlt(int value) {
        h_2.getInstance().sGRRlt(value);
    }

    public static void sIgTPhAm(String value) {
        h_2.getInstance().sIgTPhAm(value);
    }

    public static void sLdVT(String value) {
        a_2.getInstance().sLdVT(value);
    }

    public static void sMJLBSs(int value) {
        u_2.getInstance().sMJLBSs(value);
    }

    public static void sNA() {
        a_2.getInstance().sNA();
    }

    public static void sOVs(String value) {
        u_2.sOVs(value);
    }

    public static void sRaAp(String key, String value) {
        h_2.getInstance().sRaAp(key, value);
    }

    public static void sRaApN() {
        h_2.getInstance().sRaApN();
    }

    public static void saA(String first, String second, String third, String fourth) {
        h_2.getInstance().saA(first, second, third, fourth);
    }

    public static void saAAU(String first, String second, String third, String fourth) {
        h_2.getInstance().saAAU(first, second, third, fourth);
    }

    public static void saAF(String first, String second, String third, String fourth) {
        h_2.getInstance().saAF(first, second, third, fourth);
    }

    public static void saAI(String first, String second, String third, String fourth) {
        h_2.getInstance().saAI(first, second, third, fourth);
    }

    public static void saAT(String first, String second, String third, String fourth) {
        h_2.getInstance().saAT(first, second, third, fourth);
    }

    public static void saAp() {
        TaskScheduler.instance.postToLooperThread(e_2::saAp, 0L);
    }

    public static void sbScTC(int score, String leaderboardId) {
        h_2.getInstance().sbScTC(score, leaderboardId);
    }

    public static void sbUCBFns(int methodID, String gameobjectName, String motholdName) {
        Map<Integer, UnityCallbackMethodInfo> mapCallbackUnity = MJSDK.mapCallbackUnity;
        if (mapCallbackUnity == null) {
            LogUtil.logError(StringDecoder.decode("",
                    ""));
            return;
        }
        if (mapCallbackUnity.get(methodID) != null) {
            LogUtil.logError(StringDecoder.decode("",
                    "") + gameobjectName
                    + StringDecoder.decode("", "") + motholdName);
            return;
        }
        UnityCallbackMethodInfo info = new UnityCallbackMethodInfo();
        info.methodID = methodID;
        info.gameobjectName = gameobjectName;
        info.motholdName = motholdName;
        MJSDK.mapCallbackUnity.put(methodID, info);
        h_2.getInstance().iUMLpPtr();
    }

    public static void sctFAm() {
        h_2.getInstance().sctFAm();
    }

    public static void sdMaU(String first, String second, String third, String fourth) {
        h_2.getInstance().sdMaU(first, second, third, fourth);
    }

    public static String sdSCPL() {
        return h_2.sdSCPL();
    }

    public static int sdShArDg() {
        return h_2.getInstance().sdShArDg();
    }

    public static void setAWSMa(String key, int value) {
        if (h_2.getInstance().gsLdLbS()) {
            TaskScheduler.instance.postToLooperThread(() -> h_2.setAWSMa(key, value), 0L);
        }
    }

    public static void setAdShowAndHideCallBackForJS(String showCallback, String hideCallback, String thirdCallback) {
        Map<String, String> mapCallbackJS = MJSDK.mapCallbackJS;
        if (mapCallbackJS != null) {
            mapCallbackJS.put(StringDecoder.decode("", ""), showCallback);
            MJSDK.mapCallbackJS.put(StringDecoder.decode("", ""), hideCallback);
            MJSDK.mapCallbackJS.put(StringDecoder.decode("", ""), thirdCallback);
        }
    }

    public static void setBannerClickCallBackForJS(String callback) {
        Map<String, String> mapCallbackJS = MJSDK.mapCallbackJS;
        if (mapCallbackJS != null) {
            mapCallbackJS.put(StringDecoder.decode("", ""), callback);
        }
    }

    public static void setBannerFailedCallBackForJS(String callback) {
        Map<String, String> mapCallbackJS = MJSDK.mapCallbackJS;
        if (mapCallbackJS != null) {
            mapCallbackJS.put(StringDecoder.decode("", ""), callback);
        }
    }

    public static void setBannerShowCallBackForJS(String callback) {
        Map<String, String> mapCallbackJS = MJSDK.mapCallbackJS;
        if (mapCallbackJS != null) {
            mapCallbackJS.put(StringDecoder.decode("", ""), callback);
        }
    }

    public static void setDPSU(String debugPurchaseUrl) {
        MJSDK.debugPurchaseUrl = debugPurchaseUrl;
        dpws = true;
    }

    public static void setExtListener(CallBackInterfaceExt callbackExt) {
        MJSDK.callbackExt = callbackExt;
    }

    public static void setFhNAIn(long interval) {
        a_2.getInstance().setFhNAIn(interval);
    }

    public static void setFiCE(long value) {
        f_2.getInstance().setFiCE(value);
    }

    public static void setFiTLS(String value) {
        fiTls = value;
    }

    public static void setGDPRType(int type) {
        gdprType = type;
    }

    public static void setGetGameCenterScoresForJS(String callback) {
        Map<String, String> mapCallbackJS = MJSDK.mapCallbackJS;
        if (mapCallbackJS != null) {
            mapCallbackJS.put(StringDecoder.decode("",
                    ""), callback);
        }
    }

    public static void setIncentivizedVedioCallBackForJS(String firstCallback, String secondCallback) {
        Map<String, String> mapCallbackJS = MJSDK.mapCallbackJS;
        if (mapCallbackJS != null) {
            mapCallbackJS.put(StringDecoder.decode("", ""),
                    firstCallback);
            MJSDK.mapCallbackJS.put(StringDecoder.decode("",
                    ""), secondCallback);
        }
    }

    public static void setInfoboxCallbackForJS(String firstCallback, String secondCallback, String thirdCallback) {
        Map<String, String> mapCallbackJS = MJSDK.mapCallbackJS;
        if (mapCallbackJS != null) {
            mapCallbackJS.put(StringDecoder.decode("", ""), firstCallback);
            MJSDK.mapCallbackJS.put(StringDecoder.decode("",
                    ""), secondCallback);
            MJSDK.mapCallbackJS.put(StringDecoder.decode("",
                    ""), thirdCallback);
        }
    }

    public static void setIsAmaP(int value) {
        amaP = value;
    }

    public static void setIsCDI(boolean enabled) {
        cdi = enabled;
    }

    public static void setIsDPWS(boolean enabled) {
        dpws = enabled;
    }

    public static void setIsFiDBIDebugMode(boolean enabled) {
        fiDbiDebugMode = enabled;
    }

    public static void setIsInit(boolean enabled) {
        initialized = enabled;
    }

    public static void setIsNeUr(int value) {
        neUr = value;
    }

    public static void setIsOCkArWSQt(boolean enabled) {
        useOckArWsQt = enabled;
    }

    public static void setIsOClADpALg(boolean enabled) {
        useOclAdpAlg = enabled;
    }

    public static void setIsOpenDebugTaMode(boolean enabled) {
        openDebugTaMode = enabled;
    }

    public static void setIsSIAN(boolean enabled) {
        useSian = enabled;
    }

    public static void setIsTestRank(boolean enabled) {
        testRank = enabled;
    }

    public static void setIsUseAL(boolean enabled) {
        useAl = enabled;
    }

    public static void setIsUseASMaBkt(boolean enabled) {
        useAsMaBkt = enabled;
    }

    public static void setIsUseAbWp(boolean enabled) {
        useAbWp = enabled;
    }

    public static void setIsUseAdHealth(boolean enabled) {
        useAdHealth = enabled;
    }

    public static void setIsUseAdHealthLineItem(boolean enabled) {
        useAdHealthLineItem = enabled;
    }

    public static void setIsUseEVSS(boolean enabled) {
        useEvss = enabled;
    }

    public static void setIsUseF(boolean enabled) {
        useF = enabled;
    }

    public static void setIsUseFa(boolean enabled) {
        useFa = enabled;
    }

    public static void setIsUseFiA(boolean enabled) {
        useFiA = enabled;
    }

    public static void setIsUseFiC(boolean enabled) {
        useFiC = enabled;
    }

    public static void setIsUseFiCDM(boolean enabled) {
        useFiCdm = enabled;
    }

    public static void setIsUseFiCF(boolean enabled) {
        useFiCf = enabled;
    }

    public static void setIsUseFiDB(boolean enabled) {
        useFiDb = enabled;
    }

    public static void setIsUseFiDBI(boolean enabled) {
        useFiDbi = enabled;
    }

    public static void setIsUseFiFL(boolean enabled) {
        useFiFl = enabled;
    }

    public static void setIsUseFiS(boolean enabled) {
        useFiS = enabled;
    }

    public static void setIsUseFirebaseFirstOpenTime(boolean enabled) {
        useFirebaseFirstOpenTime = enabled;
    }

    public static void setIsUseLV(boolean enabled) {
        useLv = enabled;
    }

    public static void setIsUseMJAct(boolean enabled) {
        useMjAct = enabled;
    }

    public static void setIsUseOGRDg(boolean enabled) {
        useOgrDg = enabled;
    }

    public static void setIsUseOGRDgTM(boolean enabled) {
        useOgrDgTm = enabled;
    }

    public static void setIsUsePPS(boolean enabled) {
        usePps = enabled;
    }

    public static void setIsUseRVHP(boolean enabled) {
        useRvhp = enabled;
    }

    public static void setIsUseT(boolean enabled) {
        useT = enabled;
    }

    public static void setIsUseTG(boolean enabled) {
        useTg = enabled;
    }

    public static void setIsUseTenjinRoas(boolean enabled) {
        useTenjinRoas = enabled;
    }

    public static void setIsUseUpArF(boolean enabled) {
        useUpArF = enabled;
    }

    public static void setJSListener(CallBackInterfaceForJS callbackJS) {
        MJSDK.callbackJS = callbackJS;
        if (mapCallbackJS == null) {
            mapCallbackJS = new HashMap<>();
        }
    }

    public static void setLocalMediationType(int type) {
        localMediationType = type;
    }

    public static void setMaTestMode(boolean enabled) {
        AdAssetLoader.instance.testMode = enabled;
    }

    public static void setSolbevioTestDevices(String devices) {
        solbevioTestDevices = devices;
    }

    public static void setMute(int mute) {
        a_2.getInstance().setMute(mute > 0);
    }

    public static void setOUW(boolean enabled) {
        e_2.getInstance().setOUW(enabled);
    }

    public static void setPurchaseCallback(String firstCallback, String secondCallback) {
        Map<String, String> mapCallbackJS = MJSDK.mapCallbackJS;
        if (mapCallbackJS != null) {
            mapCallbackJS.put(StringDecoder.decode("", ""), firstCallback);
            MJSDK.mapCallbackJS.put(StringDecoder.decode("", ""), secondCallback);
        }
    }

    public static void setSII(long interval) {
        a_2.getInstance().setSII(interval);
    }

    public static void setShowGDPRDialogCallBackForJS(String callback) {
        Map<String, String> mapCallbackJS = MJSDK.mapCallbackJS;
        if (mapCallbackJS != null) {
            mapCallbackJS.put(StringDecoder.decode("", ""), callback);
        }
    }

    public static void setSnTe(int value) {
        f_2.getInstance().setSnTe(value);
    }

    public static void setTGEPP(String properties) {
        e_2.setTGEPP(properties);
    }

    public static void setTGUP(String properties) {
        e_2.setTGUP(properties);
    }

    public static void setTGUPO(String properties) {
        e_2.setTGUPO(properties);
    }

    public static void setUnityListener(CallBackInterfaceForUnity callbackUnity) {
        MJSDK.callbackUnity = callbackUnity;
        if (mapCallbackUnity == null) {
            mapCallbackUnity = new HashMap<>();
        }
    }

    public static void shAm() {
        h_2.getInstance().shAm();
    }

    public static void shB() {
        a_2.getInstance().shB();
    }

    public static void shGC() {
        h_2.getInstance().shGC();
    }

    public static String shIG() {
        return a_2.getInstance().shIG("");
    }

    public static String shIGI(int seconds) {
        return a_2.getInstance().shIGI("", seconds);
    }

    public static String shISG() {
        return a_2.getInstance().shISG();
    }

    public static String shISGI(int index) {
        return a_2.getInstance().shISGI(index);
    }

    public static String shIWA() {
        return a_2.getInstance().shIWA();
    }

    public static String shIWAI(int index) {
        return a_2.getInstance().shIWAI(index);
    }

    public static void shLb(String value) {
        h_2.getInstance().shLb(value);
    }

    public static void shRVG() {
        a_2.getInstance().shRVG("");
    }

    public static void shRVSG() {
        a_2.getInstance().shRVSG();
    }

    public static void shRVWA() {
        a_2.getInstance().shRVWA();
    }

    public static void showCFSecond() {
        a_2.getInstance().showCFSecond();
    }

    public static void smFiS(String key, int value) {
        f_2.getInstance().smFiS(key, value);
    }

    public static void stTGDID(String id) {
        e_2.getInstance().stTGDID(id);
    }

    public static void swLV() {
        h_2.getInstance().swLV();
    }

    public static void tjE(String eventName) {
        e_2.tjE(eventName);
    }

    public static void tjEWV(String eventName, int value) {
        e_2.tjEWV(eventName, value);
    }

    public static void trPmtInl(String placement) {
        a_2.getInstance().trPmtInl(placement);
    }

    public static void trPmtReo(String placement) {
        a_2.getInstance().trPmtReo(placement);
    }

    public static void ulFiEF(String key, String value) {
        f_2.getInstance().ulFiEF(key, value, false);
    }

    public static void ulFiF(String first, String second, String third) {
        f_2.getInstance().ulFiF(first, second, third);
    }

    public long gtADk() {
        return h_2.getInstance().gtADk();
    }

    public long gtTDk() {
        return h_2.getInstance().gtTDk();
    }

    public static int iCSIG(String placement) {
        return a_2.getInstance().iCSIG(placement) ? 1 : 0;
    }

    public static int iCSIGI(String placement, int seconds) {
        return a_2.getInstance().iCSIGI(placement, seconds) ? 1 : 0;
    }

    public static int iCSRVG(String placement) {
        return a_2.getInstance().iCSRVG() ? 1 : 0;
    }

    public static String shIG(String placement) {
        return a_2.getInstance().shIG(placement);
    }

    public static String shIGI(String placement, int seconds) {
        return a_2.getInstance().shIGI(placement, seconds);
    }

    public static void shRVG(String placement) {
        a_2.getInstance().shRVG(placement);
    }

    public static void initSDK(Activity currentActivity, int callType, String tgaAppId, String mjAppId) {
        MJSDK.currentActivity = currentActivity;
        LocalKeyValueStore.getInstance().init(currentActivity);
        MJSDK.callType = callType;
        h_2.getInstance().ia("", tgaAppId, tgaAppId, "", mjAppId);
    }

    public static boolean getIsUseAf() {
        return false;
    }

    public static boolean getIsUseYAM() {
        return false;
    }

    public static void sAETFb() {}

    public static void sLlETFb() {}

    public static void setIsUseYAM(boolean enabled) {}
}
