/*
 * Boots an EAL application on Android and runs it by turning each .eal source into a tree of node
 * objects and interpreting that tree. init picks a debug app, a boot app extracted from raw
 * resources, or an installer, and passes its name to startApp. startApp resets the static state,
 * unzips the archive, parses every module through addModule, buildNode and createNode, and
 * interprets the module named main before the rest. The class also keeps the interceptor tables:
 * registered interceptors by id, plus per-event singly linked chains with head and tail maps.
 * Those tables are created by startApp, so the register, attach, detach, chain-lookup and
 * entry-point methods need it to have run first.
 */
package uy.com.galvitro.eal.interpreter;

import android.content.res.Resources;

import java.io.File;
import java.io.InputStream;
import java.util.Hashtable;

import uy.com.galvitro.eaf.ALogger;
import uy.com.galvitro.eaf.AndroidTools;
import uy.com.galvitro.eaf.R;
import uy.com.galvitro.eal.interop.EALArray;
import uy.com.galvitro.eal.interpreter.nodes.EALAdditionExpression;
import uy.com.galvitro.eal.interpreter.nodes.EALAndExpression;
import uy.com.galvitro.eal.interpreter.nodes.EALApplicationContext;
import uy.com.galvitro.eal.interpreter.nodes.EALArrDel;
import uy.com.galvitro.eal.interpreter.nodes.EALArrFilter;
import uy.com.galvitro.eal.interpreter.nodes.EALArrGet;
import uy.com.galvitro.eal.interpreter.nodes.EALArrIns;
import uy.com.galvitro.eal.interpreter.nodes.EALArrLen;
import uy.com.galvitro.eal.interpreter.nodes.EALArrPush;
import uy.com.galvitro.eal.interpreter.nodes.EALArrSet;
import uy.com.galvitro.eal.interpreter.nodes.EALArrSort;
import uy.com.galvitro.eal.interpreter.nodes.EALArrayConstant;
import uy.com.galvitro.eal.interpreter.nodes.EALBTSend;
import uy.com.galvitro.eal.interpreter.nodes.EALBase64Decode;
import uy.com.galvitro.eal.interpreter.nodes.EALBase64Encode;
import uy.com.galvitro.eal.interpreter.nodes.EALBooleanConstant;
import uy.com.galvitro.eal.interpreter.nodes.EALBtEnum;
import uy.com.galvitro.eal.interpreter.nodes.EALBtGet;
import uy.com.galvitro.eal.interpreter.nodes.EALBtPrint;
import uy.com.galvitro.eal.interpreter.nodes.EALCallbackCall;
import uy.com.galvitro.eal.interpreter.nodes.EALCallbackImpl;
import uy.com.galvitro.eal.interpreter.nodes.EALCertificateLoad;
import uy.com.galvitro.eal.interpreter.nodes.EALCodeBlock;
import uy.com.galvitro.eal.interpreter.nodes.EALCropImage;
import uy.com.galvitro.eal.interpreter.nodes.EALCrypSignHash;
import uy.com.galvitro.eal.interpreter.nodes.EALDBConnect;
import uy.com.galvitro.eal.interpreter.nodes.EALDBDisconnect;
import uy.com.galvitro.eal.interpreter.nodes.EALDBExportTable;
import uy.com.galvitro.eal.interpreter.nodes.EALDBImportTable;
import uy.com.galvitro.eal.interpreter.nodes.EALDateAddDay;
import uy.com.galvitro.eal.interpreter.nodes.EALDateAddMonth;
import uy.com.galvitro.eal.interpreter.nodes.EALDateAddYear;
import uy.com.galvitro.eal.interpreter.nodes.EALDateConstant;
import uy.com.galvitro.eal.interpreter.nodes.EALDateCreate;
import uy.com.galvitro.eal.interpreter.nodes.EALDateDiff;
import uy.com.galvitro.eal.interpreter.nodes.EALDateGet;
import uy.com.galvitro.eal.interpreter.nodes.EALDateGetDay;
import uy.com.galvitro.eal.interpreter.nodes.EALDateGetMonth;
import uy.com.galvitro.eal.interpreter.nodes.EALDateGetPart;
import uy.com.galvitro.eal.interpreter.nodes.EALDateGetYear;
import uy.com.galvitro.eal.interpreter.nodes.EALDateTimeConstant;
import uy.com.galvitro.eal.interpreter.nodes.EALDefineEntity;
import uy.com.galvitro.eal.interpreter.nodes.EALDeserialize;
import uy.com.galvitro.eal.interpreter.nodes.EALDisposeQuery;
import uy.com.galvitro.eal.interpreter.nodes.EALDivisionExpression;
import uy.com.galvitro.eal.interpreter.nodes.EALEntityAttributeDeclaration;
import uy.com.galvitro.eal.interpreter.nodes.EALEntityDeclaration;
import uy.com.galvitro.eal.interpreter.nodes.EALEqualComparison;
import uy.com.galvitro.eal.interpreter.nodes.EALEventEndCapture;
import uy.com.galvitro.eal.interpreter.nodes.EALEventRaise;
import uy.com.galvitro.eal.interpreter.nodes.EALEventStartCapture;
import uy.com.galvitro.eal.interpreter.nodes.EALExitApp;
import uy.com.galvitro.eal.interpreter.nodes.EALFileCopy;
import uy.com.galvitro.eal.interpreter.nodes.EALFileDelete;
import uy.com.galvitro.eal.interpreter.nodes.EALFileExists;
import uy.com.galvitro.eal.interpreter.nodes.EALFileGetHash;
import uy.com.galvitro.eal.interpreter.nodes.EALFileList;
import uy.com.galvitro.eal.interpreter.nodes.EALFileMapPath;
import uy.com.galvitro.eal.interpreter.nodes.EALFileMove;
import uy.com.galvitro.eal.interpreter.nodes.EALFileRead;
import uy.com.galvitro.eal.interpreter.nodes.EALFileReadBytes;
import uy.com.galvitro.eal.interpreter.nodes.EALFileUnzip;
import uy.com.galvitro.eal.interpreter.nodes.EALFileWrite;
import uy.com.galvitro.eal.interpreter.nodes.EALFileZip;
import uy.com.galvitro.eal.interpreter.nodes.EALFolderCreate;
import uy.com.galvitro.eal.interpreter.nodes.EALFolderRemove;
import uy.com.galvitro.eal.interpreter.nodes.EALForEach;
import uy.com.galvitro.eal.interpreter.nodes.EALFunctionAddEntity;
import uy.com.galvitro.eal.interpreter.nodes.EALFunctionChar;
import uy.com.galvitro.eal.interpreter.nodes.EALFunctionClearEntities;
import uy.com.galvitro.eal.interpreter.nodes.EALFunctionDelete;
import uy.com.galvitro.eal.interpreter.nodes.EALFunctionEval;
import uy.com.galvitro.eal.interpreter.nodes.EALFunctionFind;
import uy.com.galvitro.eal.interpreter.nodes.EALFunctionHook;
import uy.com.galvitro.eal.interpreter.nodes.EALFunctionIsDefined;
import uy.com.galvitro.eal.interpreter.nodes.EALFunctionNVL;
import uy.com.galvitro.eal.interpreter.nodes.EALFunctionNew;
import uy.com.galvitro.eal.interpreter.nodes.EALFunctionQuery;
import uy.com.galvitro.eal.interpreter.nodes.EALFunctionRandom;
import uy.com.galvitro.eal.interpreter.nodes.EALFunctionReinterpretClass;
import uy.com.galvitro.eal.interpreter.nodes.EALFunctionRemoveEntity;
import uy.com.galvitro.eal.interpreter.nodes.EALFunctionRemoveEntityAt;
import uy.com.galvitro.eal.interpreter.nodes.EALFunctionRound;
import uy.com.galvitro.eal.interpreter.nodes.EALFunctionSave;
import uy.com.galvitro.eal.interpreter.nodes.EALFunctionToCallback;
import uy.com.galvitro.eal.interpreter.nodes.EALFunctionUnHook;
import uy.com.galvitro.eal.interpreter.nodes.EALFunctionValidate;
import uy.com.galvitro.eal.interpreter.nodes.EALGMAPRoute;
import uy.com.galvitro.eal.interpreter.nodes.EALGMAPShow;
import uy.com.galvitro.eal.interpreter.nodes.EALGPSEndCapture;
import uy.com.galvitro.eal.interpreter.nodes.EALGPSGetDistance;
import uy.com.galvitro.eal.interpreter.nodes.EALGPSStartCapture;
import uy.com.galvitro.eal.interpreter.nodes.EALGUIAddButton;
import uy.com.galvitro.eal.interpreter.nodes.EALGUIAddCanvas;
import uy.com.galvitro.eal.interpreter.nodes.EALGUIAddChart;
import uy.com.galvitro.eal.interpreter.nodes.EALGUIAddCheckBox;
import uy.com.galvitro.eal.interpreter.nodes.EALGUIAddChildComboBox;
import uy.com.galvitro.eal.interpreter.nodes.EALGUIAddChildLookup;
import uy.com.galvitro.eal.interpreter.nodes.EALGUIAddComboBox;
import uy.com.galvitro.eal.interpreter.nodes.EALGUIAddDateBox;
import uy.com.galvitro.eal.interpreter.nodes.EALGUIAddImage;
import uy.com.galvitro.eal.interpreter.nodes.EALGUIAddImageButton;
import uy.com.galvitro.eal.interpreter.nodes.EALGUIAddIntegerBox;
import uy.com.galvitro.eal.interpreter.nodes.EALGUIAddLabel;
import uy.com.galvitro.eal.interpreter.nodes.EALGUIAddLineChart;
import uy.com.galvitro.eal.interpreter.nodes.EALGUIAddListView;
import uy.com.galvitro.eal.interpreter.nodes.EALGUIAddLookup;
import uy.com.galvitro.eal.interpreter.nodes.EALGUIAddMapControl;
import uy.com.galvitro.eal.interpreter.nodes.EALGUIAddNumericBox;
import uy.com.galvitro.eal.interpreter.nodes.EALGUIAddOptionsMenu;
import uy.com.galvitro.eal.interpreter.nodes.EALGUIAddPassword;
import uy.com.galvitro.eal.interpreter.nodes.EALGUIAddPieChart;
import uy.com.galvitro.eal.interpreter.nodes.EALGUIAddPlace;
import uy.com.galvitro.eal.interpreter.nodes.EALGUIAddRadarChart;
import uy.com.galvitro.eal.interpreter.nodes.EALGUIAddRadio;
import uy.com.galvitro.eal.interpreter.nodes.EALGUIAddRadioGroup;
import uy.com.galvitro.eal.interpreter.nodes.EALGUIAddReport;
import uy.com.galvitro.eal.interpreter.nodes.EALGUIAddRow;
import uy.com.galvitro.eal.interpreter.nodes.EALGUIAddSwitch;
import uy.com.galvitro.eal.interpreter.nodes.EALGUIAddTextBox;
import uy.com.galvitro.eal.interpreter.nodes.EALGUIAddTimeBox;
import uy.com.galvitro.eal.interpreter.nodes.EALGUIAlert;
import uy.com.galvitro.eal.interpreter.nodes.EALGUIAppendMenu;
import uy.com.galvitro.eal.interpreter.nodes.EALGUICloseView;
import uy.com.galvitro.eal.interpreter.nodes.EALGUIConfirm;
import uy.com.galvitro.eal.interpreter.nodes.EALGUIContextMenu;
import uy.com.galvitro.eal.interpreter.nodes.EALGUICreateMenu;
import uy.com.galvitro.eal.interpreter.nodes.EALGUICreateView;
import uy.com.galvitro.eal.interpreter.nodes.EALGUIDelMenuItem;
import uy.com.galvitro.eal.interpreter.nodes.EALGUIEnableControl;
import uy.com.galvitro.eal.interpreter.nodes.EALGUIGetActiveView;
import uy.com.galvitro.eal.interpreter.nodes.EALGUIGetMenuItem;
import uy.com.galvitro.eal.interpreter.nodes.EALGUIGetValue;
import uy.com.galvitro.eal.interpreter.nodes.EALGUIGetViewName;
import uy.com.galvitro.eal.interpreter.nodes.EALGUIProgressBar;
import uy.com.galvitro.eal.interpreter.nodes.EALGUIRaiseEvent;
import uy.com.galvitro.eal.interpreter.nodes.EALGUIResumeLayout;
import uy.com.galvitro.eal.interpreter.nodes.EALGUISetBorder;
import uy.com.galvitro.eal.interpreter.nodes.EALGUISetBorderRadius;
import uy.com.galvitro.eal.interpreter.nodes.EALGUISetColor;
import uy.com.galvitro.eal.interpreter.nodes.EALGUISetData;
import uy.com.galvitro.eal.interpreter.nodes.EALGUISetFocus;
import uy.com.galvitro.eal.interpreter.nodes.EALGUISetIndex;
import uy.com.galvitro.eal.interpreter.nodes.EALGUISetMenu;
import uy.com.galvitro.eal.interpreter.nodes.EALGUISetPercentHeight;
import uy.com.galvitro.eal.interpreter.nodes.EALGUISetPercentWidth;
import uy.com.galvitro.eal.interpreter.nodes.EALGUISetPixelHeight;
import uy.com.galvitro.eal.interpreter.nodes.EALGUISetPixelWidth;
import uy.com.galvitro.eal.interpreter.nodes.EALGUISetRowColor;
import uy.com.galvitro.eal.interpreter.nodes.EALGUISetText;
import uy.com.galvitro.eal.interpreter.nodes.EALGUISetTextAttributes;
import uy.com.galvitro.eal.interpreter.nodes.EALGUISetTitle;
import uy.com.galvitro.eal.interpreter.nodes.EALGUISetValue;
import uy.com.galvitro.eal.interpreter.nodes.EALGUISetVisible;
import uy.com.galvitro.eal.interpreter.nodes.EALGUIShowView;
import uy.com.galvitro.eal.interpreter.nodes.EALGUIStartLayout;
import uy.com.galvitro.eal.interpreter.nodes.EALGUIStatus;
import uy.com.galvitro.eal.interpreter.nodes.EALGUIUpdateControl;
import uy.com.galvitro.eal.interpreter.nodes.EALGetDeviceInfo;
import uy.com.galvitro.eal.interpreter.nodes.EALGetHash;
import uy.com.galvitro.eal.interpreter.nodes.EALGetObjectAttribute;
import uy.com.galvitro.eal.interpreter.nodes.EALGetProperty;
import uy.com.galvitro.eal.interpreter.nodes.EALGetVariableValue;
import uy.com.galvitro.eal.interpreter.nodes.EALGreaterThanComparison;
import uy.com.galvitro.eal.interpreter.nodes.EALGreaterThanOrEqualComparison;
import uy.com.galvitro.eal.interpreter.nodes.EALGuiConfig;
import uy.com.galvitro.eal.interpreter.nodes.EALHashCreate;
import uy.com.galvitro.eal.interpreter.nodes.EALHttpAddFile;
import uy.com.galvitro.eal.interpreter.nodes.EALHttpAddVariable;
import uy.com.galvitro.eal.interpreter.nodes.EALHttpClose;
import uy.com.galvitro.eal.interpreter.nodes.EALHttpGet;
import uy.com.galvitro.eal.interpreter.nodes.EALHttpGetContent;
import uy.com.galvitro.eal.interpreter.nodes.EALHttpGetCookie;
import uy.com.galvitro.eal.interpreter.nodes.EALHttpGetResponseHeader;
import uy.com.galvitro.eal.interpreter.nodes.EALHttpGetVariable;
import uy.com.galvitro.eal.interpreter.nodes.EALHttpPost;
import uy.com.galvitro.eal.interpreter.nodes.EALHttpPut;
import uy.com.galvitro.eal.interpreter.nodes.EALHttpSaveFile;
import uy.com.galvitro.eal.interpreter.nodes.EALHttpSend;
import uy.com.galvitro.eal.interpreter.nodes.EALHttpSetRequestHeader;
import uy.com.galvitro.eal.interpreter.nodes.EALI18nConfig;
import uy.com.galvitro.eal.interpreter.nodes.EALI18nTranslate;
import uy.com.galvitro.eal.interpreter.nodes.EALIdentifier;
import uy.com.galvitro.eal.interpreter.nodes.EALIfStatement;
import uy.com.galvitro.eal.interpreter.nodes.EALInComparison;
import uy.com.galvitro.eal.interpreter.nodes.EALIntDivisionExpression;
import uy.com.galvitro.eal.interpreter.nodes.EALIntegerConstant;
import uy.com.galvitro.eal.interpreter.nodes.EALInterceptorAttach;
import uy.com.galvitro.eal.interpreter.nodes.EALInterceptorDetach;
import uy.com.galvitro.eal.interpreter.nodes.EALInterceptorNode;
import uy.com.galvitro.eal.interpreter.nodes.EALInterceptorThrowStatement;
import uy.com.galvitro.eal.interpreter.nodes.EALInteropCreateInstance;
import uy.com.galvitro.eal.interpreter.nodes.EALInteropGetContext;
import uy.com.galvitro.eal.interpreter.nodes.EALInteropInvokeMethod;
import uy.com.galvitro.eal.interpreter.nodes.EALLibLoad;
import uy.com.galvitro.eal.interpreter.nodes.EALLikeComparison;
import uy.com.galvitro.eal.interpreter.nodes.EALLowerThanComparison;
import uy.com.galvitro.eal.interpreter.nodes.EALLowerThanOrEqualComparison;
import uy.com.galvitro.eal.interpreter.nodes.EALMapAddObject;
import uy.com.galvitro.eal.interpreter.nodes.EALMapClean;
import uy.com.galvitro.eal.interpreter.nodes.EALMapDel;
import uy.com.galvitro.eal.interpreter.nodes.EALMapGet;
import uy.com.galvitro.eal.interpreter.nodes.EALMapGetKeys;
import uy.com.galvitro.eal.interpreter.nodes.EALMapGetValues;
import uy.com.galvitro.eal.interpreter.nodes.EALMapHasKey;
import uy.com.galvitro.eal.interpreter.nodes.EALMapLen;
import uy.com.galvitro.eal.interpreter.nodes.EALMapPointFromName;
import uy.com.galvitro.eal.interpreter.nodes.EALMapRemoveObject;
import uy.com.galvitro.eal.interpreter.nodes.EALMapSet;
import uy.com.galvitro.eal.interpreter.nodes.EALMapSetCenter;
import uy.com.galvitro.eal.interpreter.nodes.EALMapSetZoom;
import uy.com.galvitro.eal.interpreter.nodes.EALMapZoomIn;
import uy.com.galvitro.eal.interpreter.nodes.EALMapZoomOut;
import uy.com.galvitro.eal.interpreter.nodes.EALMemAddBytes;
import uy.com.galvitro.eal.interpreter.nodes.EALMemCreateBuffer;
import uy.com.galvitro.eal.interpreter.nodes.EALMemToString;
import uy.com.galvitro.eal.interpreter.nodes.EALModule;
import uy.com.galvitro.eal.interpreter.nodes.EALModuleFunction;
import uy.com.galvitro.eal.interpreter.nodes.EALModuleFunctionCall;
import uy.com.galvitro.eal.interpreter.nodes.EALModulusExpression;
import uy.com.galvitro.eal.interpreter.nodes.EALMultiplicationExpression;
import uy.com.galvitro.eal.interpreter.nodes.EALNegativeExpression;
import uy.com.galvitro.eal.interpreter.nodes.EALNotEqualComparison;
import uy.com.galvitro.eal.interpreter.nodes.EALNotExpression;
import uy.com.galvitro.eal.interpreter.nodes.EALNull;
import uy.com.galvitro.eal.interpreter.nodes.EALNumToStr;
import uy.com.galvitro.eal.interpreter.nodes.EALNumericConstant;
import uy.com.galvitro.eal.interpreter.nodes.EALObjectConstant;
import uy.com.galvitro.eal.interpreter.nodes.EALOrExpression;
import uy.com.galvitro.eal.interpreter.nodes.EALParametersCall;
import uy.com.galvitro.eal.interpreter.nodes.EALParametersDeclaration;
import uy.com.galvitro.eal.interpreter.nodes.EALPatternRecognizer;
import uy.com.galvitro.eal.interpreter.nodes.EALPicCapture;
import uy.com.galvitro.eal.interpreter.nodes.EALPowExpression;
import uy.com.galvitro.eal.interpreter.nodes.EALProceed;
import uy.com.galvitro.eal.interpreter.nodes.EALQueuePeek;
import uy.com.galvitro.eal.interpreter.nodes.EALQueuePop;
import uy.com.galvitro.eal.interpreter.nodes.EALReport;
import uy.com.galvitro.eal.interpreter.nodes.EALResourceSaveToFile;
import uy.com.galvitro.eal.interpreter.nodes.EALRestartApp;
import uy.com.galvitro.eal.interpreter.nodes.EALReturnStatement;
import uy.com.galvitro.eal.interpreter.nodes.EALReverseForEach;
import uy.com.galvitro.eal.interpreter.nodes.EALRptAddColumn;
import uy.com.galvitro.eal.interpreter.nodes.EALRptExecute;
import uy.com.galvitro.eal.interpreter.nodes.EALRptSetGroupLevels;
import uy.com.galvitro.eal.interpreter.nodes.EALSQLQUERY;
import uy.com.galvitro.eal.interpreter.nodes.EALScaleImage;
import uy.com.galvitro.eal.interpreter.nodes.EALScanCodebar;
import uy.com.galvitro.eal.interpreter.nodes.EALScanPDF417;
import uy.com.galvitro.eal.interpreter.nodes.EALSendMail;
import uy.com.galvitro.eal.interpreter.nodes.EALSerialize;
import uy.com.galvitro.eal.interpreter.nodes.EALSetObjectAttribute;
import uy.com.galvitro.eal.interpreter.nodes.EALSetProperty;
import uy.com.galvitro.eal.interpreter.nodes.EALSetVariableValue;
import uy.com.galvitro.eal.interpreter.nodes.EALSpeechRecognizer;
import uy.com.galvitro.eal.interpreter.nodes.EALSqlExec;
import uy.com.galvitro.eal.interpreter.nodes.EALStackPeek;
import uy.com.galvitro.eal.interpreter.nodes.EALStackPop;
import uy.com.galvitro.eal.interpreter.nodes.EALStartService;
import uy.com.galvitro.eal.interpreter.nodes.EALStrAscii;
import uy.com.galvitro.eal.interpreter.nodes.EALStrCat;
import uy.com.galvitro.eal.interpreter.nodes.EALStrCmp;
import uy.com.galvitro.eal.interpreter.nodes.EALStrDel;
import uy.com.galvitro.eal.interpreter.nodes.EALStrFromBase64;
import uy.com.galvitro.eal.interpreter.nodes.EALStrGuid;
import uy.com.galvitro.eal.interpreter.nodes.EALStrIdx;
import uy.com.galvitro.eal.interpreter.nodes.EALStrIns;
import uy.com.galvitro.eal.interpreter.nodes.EALStrLen;
import uy.com.galvitro.eal.interpreter.nodes.EALStrLowerCase;
import uy.com.galvitro.eal.interpreter.nodes.EALStrPadLeft;
import uy.com.galvitro.eal.interpreter.nodes.EALStrPadRight;
import uy.com.galvitro.eal.interpreter.nodes.EALStrReplace;
import uy.com.galvitro.eal.interpreter.nodes.EALStrReplicate;
import uy.com.galvitro.eal.interpreter.nodes.EALStrRevIdx;
import uy.com.galvitro.eal.interpreter.nodes.EALStrSplit;
import uy.com.galvitro.eal.interpreter.nodes.EALStrSub;
import uy.com.galvitro.eal.interpreter.nodes.EALStrToBase64;
import uy.com.galvitro.eal.interpreter.nodes.EALStrToInt;
import uy.com.galvitro.eal.interpreter.nodes.EALStrToNumeric;
import uy.com.galvitro.eal.interpreter.nodes.EALStrTrim;
import uy.com.galvitro.eal.interpreter.nodes.EALStrUpperCase;
import uy.com.galvitro.eal.interpreter.nodes.EALStringConstant;
import uy.com.galvitro.eal.interpreter.nodes.EALSubstractionExpression;
import uy.com.galvitro.eal.interpreter.nodes.EALSuccess;
import uy.com.galvitro.eal.interpreter.nodes.EALSwitchStatement;
import uy.com.galvitro.eal.interpreter.nodes.EALThreadSleep;
import uy.com.galvitro.eal.interpreter.nodes.EALThrowStatement;
import uy.com.galvitro.eal.interpreter.nodes.EALTimCancelInterval;
import uy.com.galvitro.eal.interpreter.nodes.EALTimCancelTimeout;
import uy.com.galvitro.eal.interpreter.nodes.EALTimInterval;
import uy.com.galvitro.eal.interpreter.nodes.EALTimTimeout;
import uy.com.galvitro.eal.interpreter.nodes.EALTimeAddHour;
import uy.com.galvitro.eal.interpreter.nodes.EALTimeAddMinute;
import uy.com.galvitro.eal.interpreter.nodes.EALTimeAddSecond;
import uy.com.galvitro.eal.interpreter.nodes.EALTimeConstant;
import uy.com.galvitro.eal.interpreter.nodes.EALTimeCreate;
import uy.com.galvitro.eal.interpreter.nodes.EALTimeGet;
import uy.com.galvitro.eal.interpreter.nodes.EALTimeGetHour;
import uy.com.galvitro.eal.interpreter.nodes.EALTimeGetMinute;
import uy.com.galvitro.eal.interpreter.nodes.EALTimeGetSecond;
import uy.com.galvitro.eal.interpreter.nodes.EALTryStatement;
import uy.com.galvitro.eal.interpreter.nodes.EALTypeOfFunction;
import uy.com.galvitro.eal.interpreter.nodes.EALUtilPointInPolygon;
import uy.com.galvitro.eal.interpreter.nodes.EALVMUpdate;
import uy.com.galvitro.eal.interpreter.nodes.EALView;
import uy.com.galvitro.eal.interpreter.nodes.EALWhileStatement;
import uy.com.galvitro.eal.interpreter.nodes.EALXMLEndDoc;
import uy.com.galvitro.eal.interpreter.nodes.EALXMLEndNode;
import uy.com.galvitro.eal.interpreter.nodes.EALXMLStartDoc;
import uy.com.galvitro.eal.interpreter.nodes.EALXMLStartNode;
import uy.com.galvitro.eal.interpreter.nodes.EALXMLToString;
import uy.com.galvitro.eal.interpreter.nodes.EALXMLWriteAttribute;
import uy.com.galvitro.eal.interpreter.nodes.EALXMLWriteNode;
import uy.com.galvitro.eal.interpreter.nodes.EALXMLWriteText;

/**
 * Holds only static state and static methods, so the running application shares one set of
 * interceptor tables, entry points, paths and platform helpers. startApp replaces the interceptor
 * tables, entry points and paths on each launch; init sets the platform helpers.
 */
public class ASTInterpreter {

	/**
	 * One logger thread for the whole process. A Java Thread can be started only once, so startApp
	 * starts it only while its state is still NEW; a later startApp in the same process leaves it
	 * as it is.
	 */
	private static final Thread logThread = new ALogger();

	/**
	 * Token codes 244 to 254 describe lexical items rather than statements. createNode lists them
	 * explicitly as ASTLeaf because they lie inside the 4 to 377 range that addModule passes,
	 * where the default branch would otherwise build an ASTTree.
	 */
	public final static int LETRA = 244;
	public final static int DIGITO = 245;
	public final static int LIT_INT = 246;
	public final static int LIT_STRING = 247;
	public final static int LIT_BOOLEAN = 248;
	public final static int LIT_NUMERIC = 249;
	public final static int IDENTIFIER = 250;
	public final static int COMENTARIO = 251;
	public final static int COMENTARIO_BLOQUE = 252;
	public final static int ESPACIO = 253;
	public final static int PYC = 254;

	/**
	 * Lower bound of the node-code range. createNode's default branch builds any unlisted code
	 * inside the bounds it is given as an ASTTree and anything outside as an ASTLeaf. addModule
	 * passes this value with EAL_START_SERVICE as the upper bound, so the range it uses is 4 to
	 * 377.
	 */
	public final static int EAL_FIRST_NODE_INDEX = 4;
	/**
	 * Shares the EALIdentifier class with EAL_QUERY_PARAMETER; createNode hands each instance the
	 * code it was built for.
	 */
	public final static int EAL_IDENTIFIER = 5; // Variables
	public final static int EAL_PARAMETERS_DECLARATION = 6; // Declaración de parámetros (en definición de función)
	public final static int EAL_CODEBLOCK = 7; // Bloque con instrucciones
	public final static int EAL_IF_STATEMENT = 8; // If
	public final static int EAL_WHILE_STATEMENT = 9; // while
	public final static int EAL_FOREACH_STATEMENT = 10; // for each
	public final static int EAL_REVERSE_FOREACH_STATEMENT = 11; // reverse for each
	public final static int EAL_SWITCH_STATEMENT = 12; // switch
	/**
	 * Has no case in createNode; because 13 lies in the 4 to 377 range, the default branch builds
	 * it as a plain ASTTree. The same holds for EAL_SWITCH_DEFAULT_CASE.
	 */
	public final static int EAL_SWITCH_CASE = 13; // case
	public final static int EAL_SWITCH_DEFAULT_CASE = 14; // default case
	public final static int EAL_TRY_STATEMENT = 15; // TryStatement
	public final static int EAL_PARAMETERS_CALL = 16; // llamada a función con parámetros
	/**
	 * Root node of every parsed source file. startApp casts each result of addModule to EALModule
	 * to read moduleName, so a file whose first node has another type fails there with a
	 * ClassCastException.
	 */
	public final static int EAL_MODULE_DECLARATION = 17; // Declaración de módulo
	/**
	 * Module init and destroy functions are built as EALCallbackImpl, the same class used for view
	 * and report events and for EAL_CALLBACK.
	 */
	public final static int EAL_MODULE_INIT_FUNCTION = 18; // Función de inicializacion
	public final static int EAL_MODULE_DESTROY_FUNCTION = 19; // Función de destroy
	public final static int EAL_MODULE_FUNCTION = 20;
	public final static int EAL_ENTITY_DECLARATION = 21;
	public final static int EAL_ENTITY_ATTRIBUTE_DECLARATION = 22;
	/**
	 * This attribute form, the discriminator form and the type codes from EAL_STRING_TYPE to
	 * EAL_INT_TYPE have no case in createNode. They become plain ASTTree nodes because every one
	 * lies inside 4 to 377.
	 */
	public final static int EAL_ENTITY_ATTRIBUTE_IDENTIFIER = 23; // attributeName type
	public final static int EAL_ENTITY_ATTRIBUTE_DISCRIMINATOR = 24; // attributeName type (type IS_A (renameEntity | renameAttribute))
	public final static int EAL_STRING_TYPE = 25; // string type
	public final static int EAL_ENTITY_TYPE = 26; // entity(attributeName)
	public final static int EAL_ENTITY_LIST_TYPE = 27; // ?type
	public final static int EAL_ENTITY_CHILDREN_TYPE = 28; // ?type('pepe')
	public final static int EAL_NUMERIC_TYPE = 29; // numeric type
	public final static int EAL_BOOL_TYPE = 30; // boolean type
	public final static int EAL_DATE_TYPE = 31; // date type
	public final static int EAL_TIME_TYPE = 32; // time type
	public final static int EAL_INT_TYPE = 33; // int type

	public final static int EAL_DATECONSTANT = 34; //2019-01-01
	public final static int EAL_TIMECONSTANT = 35; //10:00:00
	public final static int EAL_DATETIMECONSTANT = 36; //2019-01-01T10:00:00

	public final static int EAL_NUMERICCONSTANT = 37;
	public final static int EAL_BOOLEANCONSTANT = 38;
	public final static int EAL_INTEGERCONSTANT = 39;
	public final static int EAL_STRINGCONSTANT = 40;
	public final static int EAL_OBJECTCONSTANT = 41; // {}
	/**
	 * Has no case in createNode, so each key:value pair is built as a plain ASTTree. Only the
	 * surrounding code 41 gets its own class, EALObjectConstant.
	 */
	public final static int EAL_OBJECTCONSTANT_KEYVALUE = 42; // key:value
	public final static int EAL_ARRAYCONSTANT = 43; // []
	/**
	 * Built as EALSetVariableValue; the class name differs from the constant name, which matters
	 * when searching for the assignment logic.
	 */
	public final static int EAL_ASSIGNMENT_STATEMENT = 44; // := operador asignacion
	public final static int EAL_EQUAL_COMPARISON = 45; // = operador relacional
	public final static int EAL_NOT_EQUAL_COMPARISON = 46;  // <> operador relacional
	public final static int EAL_LOWER_THAN_COMPARISON = 47; // < operador relacional
	public final static int EAL_LOWER_THAN_OR_EQUAL_COMPARISON = 48; // <= operador relacional
	public final static int EAL_GREATER_THAN_COMPARISON = 49; // > operador relacional
	public final static int EAL_GREATER_THAN_OR_EQUAL_COMPARISON = 50; // >= operador relacional
	public final static int EAL_OR_EXPRESSION = 51; // Operador lógico OR
	public final static int EAL_AND_EXPRESSION = 52; // Operador lógico AND
	public final static int EAL_ADDITION_EXPRESSION = 53; // operador +
	public final static int EAL_SUBSTRACTION_EXPRESSION = 54; // operador -
	public final static int EAL_MULTIPLICATION_EXPRESSION = 55; // operador *
	public final static int EAL_DIVISION_EXPRESSION = 56; // operador /
	public final static int EAL_INT_DIVISION_EXPRESSION = 57; // operador \
	public final static int EAL_MODULUS_EXPRESSION = 58; // operador MOD
	public final static int EAL_POW_EXPRESSION = 59; // operador POW (** potencia)
	public final static int EAL_NEGATIVE_EXPRESSION = 60; // operador negacion - 7
	public final static int EAL_NOT_EXPRESSION = 61; // operador negacion !
	
	public final static int EAL_FUNCTION_DEFINEENTITY = 62; // DEFINEENTITYFUNCTION
	public final static int EAL_FUNCTION_ADDENTITY = 63; // ADDENTITY
	public final static int EAL_FUNCTION_REMOVEENTITY = 64; // REMOVEENTITY
	public final static int EAL_FUNCTION_REMOVEENTITYAT = 65; // REMOVEENTITYAT
	public final static int EAL_FUNCTION_FIND = 66; // FIND
	public final static int EAL_FUNCTION_QUERY = 67; // QUERY
	public final static int EAL_FUNCTION_DELETE = 68; // DELETE
	public final static int EAL_FUNCTION_SAVE = 69; // SAVE
	public final static int EAL_FUNCTION_TYPEOF = 70; // TYPEOF
	public final static int EAL_FUNCTION_CLEARENTITIES = 71; // CLEARENTITIES
	public final static int EAL_FUNCTION_ISDEFINED = 72; // ISDEFINED
	public final static int EAL_FUNCTION_ROUND= 73; // ROUND
	public final static int EAL_FUNCTION_CHAR = 74; // CHAR
	public final static int EAL_FUNCTION_EVAL = 75; // EVAL
	/**
	 * Built as EALGetVariableValue, a different class from the EALIdentifier that createNode makes
	 * for EAL_IDENTIFIER.
	 */
	public final static int EAL_GET_VARIABLE_VALUE = 76; // Valor de variable (su identificador)
	public final static int EAL_QUERY_PARAMETER = 77; // Para consultas vinculadas a parametros en memoria
	public final static int EAL_GET_OBJECT_ATTRIBUTE = 78;
	public final static int EAL_SET_OBJECT_ATTRIBUTE = 79;
	/**
	 * The six codes from here to EAL_CLEARENTITIES_INTERCEPTOR all build EALInterceptorNode.
	 * attachInterceptor switches on the node's getType to pick the chain key prefix new-, save-,
	 * delete-, addentity-, removeentity- or clearentities-.
	 */
	public final static int EAL_NEW_INTERCEPTOR = 80;
	public final static int EAL_SAVE_INTERCEPTOR = 81;
	public final static int EAL_DELETE_INTERCEPTOR = 82;
	public final static int EAL_ADDENTITY_INTERCEPTOR = 83;
	public final static int EAL_REMOVEENTITY_INTERCEPTOR = 84;
	public final static int EAL_CLEARENTITIES_INTERCEPTOR = 85;
	public final static int EAL_GPS_START_CAPTURE = 86;
	public final static int EAL_GPS_END_CAPTURE = 87;
	public final static int EAL_GPS_GETDISTANCE = 88;
	public final static int EAL_GMAP_SHOW = 89;
	public final static int EAL_GMAP_ROUTE = 90;
	public final static int EAL_BT_PRINT = 91;
	public final static int EAL_TIM_INTERVAL = 92;
	public final static int EAL_TIM_TIMEOUT = 93;
	public final static int EAL_TIM_CANCEL_INTERVAL = 94;
	public final static int EAL_TIM_CANCEL_TIMEOUT = 95;
	public final static int EAL_RETURN = 96;
	public final static int EAL_THROW = 97;
	/**
	 * The finally, global catch and catch block codes have no case in createNode, so the default
	 * branch builds them as plain ASTTree nodes.
	 */
	public final static int EAL_FINALLY_CODEBLOCK  = 98;
	public final static int EAL_GLOBAL_CATCH_CODEBLOCK  = 99;
	public final static int EAL_CATCH_CODEBLOCK = 100;
	/**
	 * Built as EALModuleFunctionCall, while the function definitions themselves use
	 * EAL_MODULE_FUNCTION and EALModuleFunction.
	 */
	public final static int EAL_MODULE_FUNCTION_CALL = 101;
	public final static int EAL_VIEW_DEFINITION = 102;
	/**
	 * View events from here through EAL_VIEW_CONTROLROWSELECTED_EVENT are all built as
	 * EALCallbackImpl with their own code. EAL_VIEW_LOAD_EVENT and EAL_VIEW_SWIPE_EVENT are built
	 * the same way.
	 */
	public final static int EAL_VIEW_INIT_EVENT = 103;
	public final static int EAL_VIEW_DESTROY_EVENT = 104;
	public final static int EAL_VIEW_CONTROLCHANGE_EVENT = 105;
	public final static int EAL_VIEW_CONTROLCONTEXTMENU_EVENT = 106;
	public final static int EAL_VIEW_CONTROLACTION_EVENT = 107;
	public final static int EAL_VIEW_CONTROLROWSELECTED_EVENT = 108;
	public final static int EAL_GUI_CREATE_VIEW = 109;
	public final static int EAL_GUI_START_LAYOUT = 110;
	public final static int EAL_GUI_ADDROW = 111;
	public final static int EAL_GUI_ADDLABEL = 112;
	public final static int EAL_GUI_ADDTEXTBOX = 113;
	public final static int EAL_GUI_ADDNUMERICBOX = 114;
	public final static int EAL_GUI_ADDPASSWORD = 115;
	public final static int EAL_GUI_ADDCOMBOBOX = 116;
	public final static int EAL_GUI_ADDCHECKBOX = 117;
	public final static int EAL_GUI_ADDBUTTON = 118;
	public final static int EAL_GUI_ADD_IMAGE_BUTTON = 119;
	public final static int EAL_GUI_ADD_RADIOBUTTON = 120;
	public final static int EAL_GUI_ADDLISTVIEW = 121;
	public final static int EAL_GUI_ADDOPTIONSMENU = 122;
	public final static int EAL_GUI_RESUMELAYOUT = 123;
	public final static int EAL_GUI_SETDATA = 124;
	public final static int EAL_GUI_SETINDEX = 125;
	public final static int EAL_GUI_SETVALUE = 126;
	public final static int EAL_GUI_SETTEXT = 127;
	public final static int EAL_GUI_GETVALUE = 128;
	public final static int EAL_GUI_CONTEXTMENU = 129;
	public final static int EAL_GUI_SHOWVIEW = 130;
	public final static int EAL_GUI_SETTITLE = 131;
	public final static int EAL_GUI_CLOSEVIEW = 132;
	public final static int EAL_GUI_RAISEEVENT = 133;
	public final static int EAL_GUI_ALERT = 134;
	public final static int EAL_GUI_CONFIRM = 135;
	public final static int EAL_GUI_SETPIXELWIDTH = 136;
	public final static int EAL_GUI_SETPIXELHEIGHT = 137;
	public final static int EAL_GUI_SETPERCENTWIDTH = 138;
	public final static int EAL_GUI_SETPERCENTHEIGHT = 139;
	public final static int EAL_GUI_UPDATECONTROL = 140;
	public final static int EAL_GUI_SETTEXTATTRIBUTES = 141;
	public final static int EAL_GUI_SETCHILDTEXTATTRIBUTES = 142;
	public final static int EAL_GUI_ADDDATEBOX = 143;
	public final static int EAL_GUI_ADDTIMEBOX = 144;
	public final static int EAL_GUI_SETBORDER = 145;
	public final static int EAL_GUI_GETMENUITEM = 146;
	public final static int EAL_GUI_ADDCHILDLOOKUP = 147;
	public final static int EAL_GUI_ADDLOOKUP = 148;
	public final static int EAL_STR_CAT = 149;
	public final static int EAL_STR_LEN = 150;
	public final static int EAL_STR_CMP = 151;
	public final static int EAL_STR_SUB = 152;
	public final static int EAL_STR_IDX = 153;
	public final static int EAL_STR_REV_IDX = 154;
	public final static int EAL_STR_INS = 155;
	public final static int EAL_STR_DEL = 156;
	public final static int EAL_STR_REPLACE = 157;
	public final static int EAL_STR_REPLICATE = 158;
	public final static int EAL_STR_SPLIT = 159;
	public final static int EAL_STR_TO_NUMERIC = 160;
	public final static int EAL_STR_TO_INT = 161;
	public final static int EAL_STR_PAD_RIGHT = 162;
	public final static int EAL_STR_PAD_LEFT = 163;
	public final static int EAL_NUM_TO_STR = 164;
	public final static int EAL_HTTP_GET = 165;
	public final static int EAL_HTTP_POST = 166;
	public final static int EAL_HTTP_ADDVARIABLE = 167;
	public final static int EAL_HTTP_ADDFILE = 168;
	public final static int EAL_HTTP_SEND = 169;
	public final static int EAL_HTTP_GETCOOKIE = 170;
	public final static int EAL_HTTP_SAVEFILE = 171;
	public final static int EAL_HTTP_GETCONTENT = 172;
	public final static int EAL_HTTP_CLOSE = 173;
	public final static int EAL_FILE_ZIP = 174;
	public final static int EAL_FILE_UNZIP = 175;
	public final static int EAL_ARR_LEN = 176;
	public final static int EAL_ARR_INS = 177;
	public final static int EAL_ARR_DEL = 178;
	public final static int EAL_ARR_SET = 179;
	public final static int EAL_ARR_GET = 180;
	public final static int EAL_ARR_PUSH = 181;
	public final static int EAL_ARR_FILTER = 182;
	public final static int EAL_QUEUE_POP = 183;
	public final static int EAL_QUEUE_PEEK = 184;
	public final static int EAL_STACK_POP = 185;
	public final static int EAL_STACK_PEEK = 186;
	public final static int EAL_MAP_LEN = 187;
	public final static int EAL_MAP_DEL = 188;
	public final static int EAL_MAP_GET_KEYS = 189;
	public final static int EAL_MAP_GET_VALUES = 190;
	public final static int EAL_MAP_HAS_KEY = 191;
	public final static int EAL_MAP_GET = 192;
	public final static int EAL_MAP_SET = 193;
	public final static int EAL_DATE_GET = 194;
	public final static int EAL_DATE_CREATE = 195;
	public final static int EAL_DATE_GET_DAY = 196;
	public final static int EAL_DATE_GET_MONTH = 197;
	public final static int EAL_DATE_GET_YEAR = 198;
	public final static int EAL_DATE_ADD_DAY = 199;
	public final static int EAL_DATE_ADD_MONTH = 200;
	public final static int EAL_DATE_ADD_YEAR = 201;
	public final static int EAL_DATE_DIFF = 202;
	public final static int EAL_TIME_GET = 203;
	public final static int EAL_TIME_CREATE = 204;
	public final static int EAL_TIME_GET_HOUR = 205;
	public final static int EAL_TIME_GET_MINUTE = 206;
	public final static int EAL_TIME_GET_SECOND = 207;
	public final static int EAL_TIME_ADD_HOUR = 208;
	public final static int EAL_TIME_ADD_MINUTE = 209;
	public final static int EAL_TIME_ADD_SECOND = 210;
	public final static int EAL_DATETIME_GET = 211;
	public final static int EAL_DATETIME_CREATE = 212;
	/**
	 * Builds EALCallbackImpl. EAL_CALLBACK_PROCEED and EAL_CALLBACK_SUCCESS build the separate
	 * classes EALProceed and EALSuccess.
	 */
	public final static int EAL_CALLBACK = 213; // callback base. PROCEED
	public final static int EAL_CALLBACK_PROCEED = 214; // return PROCEED
	public final static int EAL_CALLBACK_SUCCESS = 215;  // return SUCCESS
	public final static int EAL_INTERCEPTOR_ATTACH = 216; // atacha interceptores locales
	public final static int EAL_INTERCEPTOR_DETACH = 217; // desacoplo local
	public final static int EAL_DEFINE_ENTITY = 218;
	public final static int EAL_NULL = 219;
	public final static int EAL_APPLICATION_CONTEXT = 220;
	public final static int EAL_CALLBACK_CALL = 221;
	public final static int EAL_FUNCTION_NEWENTITY = 222;  // NEW
	public final static int EAL_LIKE_COMPARISON = 223;
	public final static int EAL_FUNCTION_REINTERPRETCLASS = 224;
	public final static int EAL_GUI_CREATEMENU = 225;
	public final static int EAL_GUI_APPENDMENU = 226;
	public final static int EAL_GUI_SETMENU = 227;
	public final static int EAL_IMPORT_STATEMENT = 228;
	public final static int EAL_GUI_STATUS = 229;
	/**
	 * The report definition builds EALReport. The init, row-data, group-init, group-end and end
	 * report events all build EALCallbackImpl.
	 */
	public final static int EAL_REPORT_DEFINITION = 230;
	public final static int EAL_REPORT_INIT_EVENT = 231;
	public final static int EAL_REPORT_ROWDATA_EVENT = 232;
	public final static int EAL_REPORT_GROUPINIT_EVENT = 233;
	public final static int EAL_GUI_ADDREPORT=234;
	public final static int EAL_RPTADDCOLUMN_FUNCTION=235;
	public final static int EAL_RPTSETGROUPLEVELS_FUNCTION = 236;
	public final static int EAL_RPTEXECUTE_FUNCTION=237;
	public final static int EAL_FILE_MOVE=238;
	public final static int EAL_FILE_EXISTS=239;
	public final static int EAL_DB_CONNECT=240;
	public final static int EAL_DB_DISCONNECT=241;
	public final static int EAL_IN_COMPARISON=242;
	public final static int EAL_VIEW_LOAD_EVENT=243;
	/**
	 * Values 244 to 254 are taken by the token codes at the top of the class, so numbering resumes
	 * at 255 after EAL_VIEW_LOAD_EVENT at 243.
	 */
	public final static int EAL_GUI_SETROWCOLOR = 255;
	public final static int EAL_GUI_ADDINTEGERBOX = 256;
	public final static int EAL_ENTITY_INHERITED_ATTRIBUTES = 257;
	public final static int EAL_GUI_ADDCHILDCOMBOBOX = 258;
	public final static int EAL_FUNCTION_NVL = 259;
	public final static int EAL_ARR_SORT = 260;
	public final static int EAL_FILE_LIST = 261;
	public final static int EAL_SET_PROPERTY = 262;
	public final static int EAL_GET_PROPERTY = 263;
	public final static int EAL_RESTART_APP = 264;
	public final static int EAL_GET_DEVICE_INFO = 265;
	public final static int EAL_FILE_WRITE = 266;
	public final static int EAL_FILTER_ENTITY_EXPR = 267;
	public final static int EAL_DEFAULT_VALUE = 268;
	public final static int EAL_SCAN_CODEBAR = 269;
	public final static int EAL_GET_HASH = 270;
	public final static int EAL_FILE_DELETE = 271;
	public final static int EAL_FILE_READ = 272;
	public final static int EAL_FILE_COPY = 273;
	public final static int EAL_INTERCEPTOR_THROW = 274;
	public final static int EAL_BT_ENUM = 275;
	public final static int EAL_GUI_ADDCHART = 276;
	public final static int EAL_REPORT_GROUPEND_EVENT = 277;
	public final static int EAL_REPORT_END_EVENT = 278;
	public final static int EAL_GUI_ADDIMAGE = 279;
	public final static int EAL_GUI_ENABLECONTROL = 280;
	public final static int EAL_VM_UPDATE = 281;
	public final static int EAL_DB_EXPORT_TABLE = 282;
	public final static int EAL_FILE_CREATEDIR = 283;
	public final static int EAL_FILE_REMOVEDIR = 284;
	public final static int EAL_DB_IMPORT_TABLE = 285;
	public final static int EAL_STR_TRIM = 286;
	public final static int EAL_EVT_RAISE = 287;
	public final static int EAL_EVT_START_CAPTURE = 288;
	public final static int EAL_EVT_END_CAPTURE = 289;
	public final static int EAL_XML_STARTDOC = 290;
	public final static int EAL_XML_ENDDOC = 291;
	public final static int EAL_XML_TOSTRING = 292;
	public final static int EAL_XML_WRITEATTR = 293;
	public final static int EAL_XML_WRITENODE = 294;
	public final static int EAL_XML_STARTNODE = 295;
	public final static int EAL_XML_ENDNODE = 296;
	public final static int EAL_XML_WRITETEXT = 297;
	public final static int EAL_HTTP_SETREQHEADER = 298;
	public final static int EAL_STR_TOBASE64 = 299;
	public final static int EAL_STR_FROMBASE64 = 300;
	public final static int EAL_FUNCTION_TO_CALLBACK = 301;
	public final static int EAL_LIB_LOAD = 302;
	public final static int EAL_SERIALIZE = 303;
	public final static int EAL_DESERIALIZE = 304;
	public final static int EAL_VIEW_SWIPE_EVENT = 305;
	public final static int EAL_GUI_GETACTIVEVIEW = 306;
	public final static int EAL_GUI_GETVIEWNAME = 307;
	public final static int EAL_DATE_GET_PART = 308;
	public final static int EAL_GUI_ADDMAPCONTROL = 309;
	public final static int EAL_GUI_MAP_CLEAN = 310;
	public final static int EAL_GUI_MAP_ADDOBJECT = 311;
	public final static int EAL_GUI_MAP_REMOVEOBJECT = 312;
	public final static int EAL_MEM_CREATEBUFFER = 313;
	public final static int EAL_MEM_ADDBYTES = 314;
	public final static int EAL_BT_SEND = 315;
	public final static int EAL_FILE_READBYTES = 316;
	public final static int EAL_GUI_MAP_SETCENTER = 317;
	public final static int EAL_GUI_MAP_SETZOOM = 318;
	public final static int EAL_GUI_MAP_ZOOMIN = 319;
	public final static int EAL_GUI_MAP_ZOOMOUT = 320;
	public final static int EAL_UTIL_POINTINPOLYGON = 321;
	public final static int EAL_GUI_SETVISIBLE = 322;
	public final static int EAL_INTEROP_GETCONTEXT = 323;
	public final static int EAL_INTEROP_CREATEINSTANCE = 324;
	public final static int EAL_INTEROP_INVOKEMETHOD = 325;
	public final static int EAL_RESOURCE_SAVETOFILE = 326;
	public final static int EAL_HASHCREATE_FUNCTION = 327;
	public final static int EAL_CERTLOAD_FUNCTION = 328;
	public final static int EAL_CRYPSIGNHASH_FUNCTION = 329;
	public final static int EAL_CRYPENCRYPT_FUNCTION = 330;
	public final static int EAL_BASE64ENCODE_FUNCTION = 331;
	public final static int EAL_BASE64DECODE_FUNCTION = 332;
	public final static int EAL_FUNCTION_HOOK = 333;
	public final static int EAL_FUNCTION_UNHOOK = 334;
	public final static int EAL_EXIT_APP = 335;
	public final static int EAL_FILE_MAPPATH = 336;
	public final static int EAL_I18N_CONFIG = 337;
	public final static int EAL_I18N_TRANSLATE = 338;
	public final static int EAL_THREAD_SLEEP = 339;
	public final static int EAL_PICTURE_CAPTURE = 340;
	public final static int EAL_CROP_IMAGE = 341;
	public final static int EAL_SCALE_IMAGE = 342;
	public final static int EAL_FUNCTION_RANDOM = 343;
	public final static int EAL_HTTP_GETVARIABLE = 344;
	public final static int EAL_STR_VALIDATE = 345;
	public final static int EAL_GUI_ADDCANVAS = 346;
	public final static int EAL_HTTP_PUT = 347;
	public final static int EAL_STR_UPPERCASE = 348;
	public final static int EAL_STR_LOWERCASE = 349;
	public final static int EAL_STR_ASCII = 350;
	public final static int EAL_MEM_TO_STRING = 351;
	public final static int EAL_STR_GUID = 352;
	public final static int EAL_SCAN_PDF417 = 353;
	public final static int EAL_GUI_SETCOLOR = 354;
	public final static int EAL_SEND_MAIL = 355;
	public final static int EAL_MAP_GETPOINT_FROMNAME = 356;
	public final static int EAL_GUI_SETBORDERRADIUS = 357;
	public final static int EAL_FUNCTION_SPEECHRECOGNIZER = 358;
	public final static int EAL_GUI_PROGRESSBAR = 359;
	public final static int EAL_GUI_CONFIG = 360;
	public final static int EAL_PATTERNRECOGNIZER = 361;
	public final static int EAL_DB_SQL_QUERY = 362;
	public final static int EAL_DB_SQL_EXEC = 363;
	public final static int EAL_BT_GET = 364;
	public final static int EAL_GUI_ADDPIECHART = 365;
	public final static int EAL_GUI_ADDRADARCHART = 366;
	public final static int EAL_GUI_ADDLINECHART = 367;
	public final static int EAL_GUI_SETFOCUS = 368;
	public final static int EAL_GUI_DELMENUITEM = 369;
	public final static int EAL_HTTP_GETRESPONSEHEADER = 370;
	public final static int EAL_FILE_GETHASH = 371;
	public final static int EAL_DISPOSE_QUERY = 372;
	public final static int EAL_GUI_ADDSWITCH = 373;
	public final static int EAL_GUI_ADDRADIO = 374;
	public final static int EAL_GUI_ADDRADIOGROUP = 375;
	public final static int EAL_GUI_ADDPLACE = 376;
	public final static int EAL_START_SERVICE = 377;
	/**
	 * Sits one past EAL_START_SERVICE. addModule passes EAL_START_SERVICE, not this constant, as
	 * the range limit, so the default branch of createNode sees 377 as the last tree code.
	 */
	public final static int EAL_LAST_NODE_INDEX = 378;

	/**
	 * Maps interceptor id to its EALInterceptorNode. registerEntityInterceptor fills it and
	 * attachInterceptor(String, String) reads it. detachAllInterceptors leaves it alone; only
	 * startApp replaces it.
	 */
	private static Hashtable _interceptores;
	/**
	 * Maps an event key such as save-Customer to the head link of its EALCallbackChain. The
	 * get...InterceptorChain methods return these heads, or null when nothing is attached.
	 */
	private static Hashtable _first_attached_interceptor;
	/**
	 * Uses the same event keys, mapped to the tail link of each chain, so attachInterceptor
	 * appends without walking from the head. attachInterceptor and detachInterceptor keep it
	 * pointing at the link whose next is null.
	 */
	private static Hashtable _last_attached_interceptor;
	/**
	 * Maps an attachment key, made of a class name, a dash and an interceptor id, to the event key
	 * of the chain holding that link. It rejects a second attachment of the same id to the same
	 * class and lets detachInterceptor find the right chain.
	 */
	private static Hashtable _all_attached_interceptors;
	/**
	 * Modules recorded by registerEntryPoint. startApp replaces it with an empty EALObjectArray
	 * before any module is interpreted.
	 */
	private static EALArray _entry_points;
	/**
	 * Platform path of device:<application name>, set by startApp. loadLibrary copies library
	 * images and resources under its bin folder, so loadLibrary depends on startApp having run.
	 */
	public static String appPath;
	/**
	 * Platform path of the bare device: prefix, recomputed by each startApp.
	 */
	public static String propertiePath;
	/**
	 * Set by init before anything else runs; startApp and loadLibrary route every file, unzip and
	 * database operation through it.
	 */
	public static PlatformUtilities platformUtilities;
	/**
	 * Set by init alongside UIManager.init, which receives the same factory.
	 */
	public static UIFactory uiFactory;

	/**
	 * Sets up the interpreter and inits the installation of an EAL application.
	 * This method first looks for a debug application (sdcard:EAL_DEBUG_APP.app).
	 * If it doesn't exist, the boot application (device:EAL_BOOT_APP.app) is used,
	 * extracting it from the application resources when missing.
	 * If there is still no boot application, the EAL installer gets extracted and started.
	 * 
	 * @param uiFactory
	 * @param platformUtilities
	 * @param resources
	 * @throws Exception
	 */
	public static void init(UIFactory uiFactory,
			PlatformUtilities platformUtilities, Resources resources)
			throws Exception {

		// The UI manager gets the factory first, ahead of any call to startApp below, so it is
		// ready before any module is interpreted.
		UIManager.init(uiFactory);
		ASTInterpreter.platformUtilities = platformUtilities;
		ASTInterpreter.uiFactory = uiFactory;
		// A debug app on the sdcard wins over everything else. When that file exists it is started
		// and init returns without looking at the boot app or the installer.
		String appName = "sdcard:EAL_DEBUG_APP.app";
		if (platformUtilities.fileExists(platformUtilities.fileNameEALToPlatformName(appName))) {
			startApp(appName);
			return;
		}
		// Names stay in EAL form for startApp but are translated with fileNameEALToPlatformName
		// for existence checks and writes.
		String bootAppFileName = platformUtilities
				.fileNameEALToPlatformName("device:EAL_BOOT_APP.app");
		// EXTRAE LA APP DESDE LOS RESOURCES DEL APK SI NO LA TIENE
		if (!platformUtilities.fileExists(bootAppFileName)
				&& extractAppFromResources(resources, R.raw.pwst_boot_app,
						bootAppFileName)) {
			// EXTRAE LOS PLUGINS DEL AUTOINSTALLER
			extractAppFromResources(resources,
					R.raw.pwst_boot_app_plugins, bootAppFileName + ".plugins");
		}
		// Checked again because the extraction just before may have written the file, or may have
		// skipped it when the packaged resource is only the NONE marker or could not be saved. The
		// plugins resource is extracted only after the boot app itself was written, to the same
		// name with .plugins appended. Its own result is ignored.
		if (platformUtilities.fileExists(bootAppFileName)) {
			startApp("device:EAL_BOOT_APP.app");
		} else {
			// EXTRAE EL INSTALADOR DE BOOT_APP SI NO LO TIENE
			// Y LO EJECUTA
			appName = "sdcard:EAL_INSTALLER.app";
			// Fallback when no boot app is available: the installer is copied from the raw
			// resources to the platform form of sdcard:EAL_INSTALLER.app and started from there.
			InputStream is = resources
					.openRawResource(R.raw.pwst_eal_installer_app);
			try {
				AndroidTools.saveToFile(
						is,
						platformUtilities
								.fileNameEALToPlatformName(appName));
				// startApp interprets all of the installer's modules before it returns, so the
				// resource stream stays open until they finish. The finally block closes it.
				startApp(appName);
			} catch (Exception e) {
				// A failure while saving or starting is rethrown unchanged to the caller of init;
				// the finally block closes the stream before the exception leaves.
				throw e;
			} finally {
				// Closes the resource stream on both the success and the failure path.
				is.close();
			}
		}
	}

	/**
	 * Extracts an application from application resources
	 * @param resources
	 * @param resourceId
	 * @param bootAppFileName
	 * @return false if the resource is a "NONE" placeholder or could not be saved
	 */
	private static boolean extractAppFromResources(Resources resources,
			int resourceId, String bootAppFileName) {
		InputStream is;
		is = resources.openRawResource(resourceId);
		try {
			// The first four bytes tell a real archive from a placeholder: a resource starting
			// with the text NONE means nothing is packaged. In that case the method returns false
			// without writing anything.
			byte[] header = new byte[4];
			is.read(header);
			// new String(header) decodes with the platform default charset. If read fills fewer
			// than four bytes, the remaining slots stay zero, the text differs from NONE and the
			// resource is handled as an archive.
			if (new String(header).equals("NONE")) {
				return false;
			} else {
				// Rewinds to the start so the four header bytes are written along with the rest of
				// the archive. If the stream refuses to reset, the exception lands in the catch
				// and the method returns false.
				is.reset();
				AndroidTools.saveToFile(is,
						bootAppFileName);
				return true;
			}
		} catch (Exception e) {
			// Close is attempted here and again in finally, each time with exceptions ignored.
			try {
				is.close();
			} catch (Exception ex) {

			}
			return false;
		} finally {
			try {
				is.close();
			} catch (Exception ex) {

			}
		}
	}

	/**
	 * Clears the attached interceptors tables
	 */
	public static void detachAllInterceptors() {
		// Only attachments are cleared. Interceptors registered by id in _interceptores stay
		// available for a later attachInterceptor call. Chain links already returned by the get
		// methods keep their next references.
		_first_attached_interceptor = new Hashtable();
		_last_attached_interceptor = new Hashtable();
		_all_attached_interceptors = new Hashtable();
	}

	/**
	 * Starts an EAL application.
	 * @param appName normally the app file name must be a full path file like: "sdcard:EAL_DEBUG_APP.app"
	 * @throws Exception
	 */
	public static void startApp(String appName) throws Exception {
		// The EAL-form file name is kept in the application context under _APP_FILE_NAME_, and
		// DATABASE_STATUS goes back to 0 on every start.
		EALApplicationContext.get().put("_APP_FILE_NAME_", appName);
		EALApplicationContext.get().put("DATABASE_STATUS", 0);

		// Debug mode is decided by the name alone, case-insensitively. For example,
		// SDCARD:eal_debug_app.app sets _DEBUG_ to TRUE; any name without that substring sets it
		// to FALSE.
		if (appName.toUpperCase().indexOf("EAL_DEBUG_APP.APP") > -1) {
			EALApplicationContext.get().put("_DEBUG_", Boolean.TRUE);
		} else {
			EALApplicationContext.get().put("_DEBUG_", Boolean.FALSE);
		}

		// Platform form of the archive path, used only as the source of the unzip below.
		String appNameOs = platformUtilities.fileNameEALToPlatformName(appName);

		// The application name is the text between the first colon and the first .app;
		// device:EAL_BOOT_APP.app gives EAL_BOOT_APP. The .app search is case-sensitive, so a name
		// with only .APP throws StringIndexOutOfBoundsException. A name with no colon starts at
		// index 0.
		String application_name = appName.substring(appName.indexOf(":") + 1,
				appName.indexOf(".app"));
		// For the example above, appPath becomes the platform form of device:EAL_BOOT_APP, and the
		// archive is unpacked into its bin/ subfolder.
		appPath = platformUtilities
				.fileNameEALToPlatformName("device:" + application_name);
		// Recomputed on each start from the same device: prefix, independent of the application
		// name.
		propertiePath = platformUtilities.fileNameEALToPlatformName("device:");

		String unzipped_app_folder = appPath + "/bin/";

		// Starts the shared logger only while its state is still NEW; starting a Thread a second
		// time would throw IllegalThreadStateException.
		if (logThread.getState() == Thread.State.NEW)
			logThread.start();

		// Each start begins with an empty interceptor registry, no attachments and no entry
		// points, so nothing registered by an earlier start carries over. The tables must exist
		// before any module runs, because the register, attach and lookup methods use them without
		// null checks.
		_interceptores = new Hashtable();
		detachAllInterceptors();

		// A fresh, empty entry-point list for this start; registerEntryPoint appends to it and
		// getEntryPoints returns it.
		_entry_points = new EALObjectArray();

		// Each start hands DatabaseManager a new database object from platformUtilities, before
		// any module is interpreted.
		DatabaseManager.init(platformUtilities.newDatabase());

		//EXTRAE LA APLICACION EN bin
		platformUtilities.folderDelete(unzipped_app_folder);
		// The bin folder is cleared with folderDelete and then the archive is unzipped into it, so
		// the module list below is read from this start's extraction.
		platformUtilities.fileUnzip(appNameOs, unzipped_app_folder);

		//REEMPLAZA EL PROPERTIES GLOBAL SI LA APP TRAE UN manifest.properties
		String app_manifest_name = unzipped_app_folder + "manifest.properties";
		// The copy happens before any module is interpreted, so the modules of this app run with
		// the app's own properties in place at EALProperties.getPropertiesPath().
		if (platformUtilities.fileExists(app_manifest_name)) {
			platformUtilities.fileCopy(app_manifest_name, EALProperties
					.getPropertiesPath());
		}

		EALArray fileList = platformUtilities.fileList(unzipped_app_folder,
				"*.eal");
		// Stays -1 when no module is named main; in that case both loops together interpret every
		// module in list order.
		int mainIndex = -1;
		ASTNode[] modules = new ASTNode[fileList.getCount()];

		// Every listed file is parsed before any module is interpreted, so a syntax error in any
		// file stops the start before any EAL code has run.
		for (int i = 0; i < modules.length; i++) {
			// readAllText2 supplies the characters, and addModule returns the root node. The cast
			// to EALModule reads moduleName, compared case-insensitively with main.
			modules[i] = addModule(platformUtilities
					.readAllText2((String) fileList.getElement(i)));
			if (((EALModule) modules[i]).moduleName
					.equalsIgnoreCase("main")) {
				// If several files declare a module named main in any letter case, the last one
				// listed is run first. The others run in the second loop with the remaining
				// modules.
				mainIndex = i;
			}
		}

		// El modulo main se interpreta primero
		if (mainIndex > -1) {
			// Module roots are interpreted with a null context argument. Example: files listed as
			// util, Main, views run in the order Main, util, views.
			modules[mainIndex].interpret(null);
		}

		for (int i = 0; i < modules.length; i++) {
			if (i != mainIndex) {
				// Skips the main module, which has already run, so each module is interpreted
				// exactly once.
				modules[i].interpret(null);
			}
		}
	}

	/**
	 * Loads an EAL Library: copies its images and resources into the
	 * application folder and interprets its modules
	 * @param libraryName
	 * @return number of loaded modules
	 * @throws Exception
	 */
	public static Integer loadLibrary(String libraryName) throws Exception {
		// libraryName is in EAL form. The archive is unpacked next to it, into the platform path
		// plus .extract/, for example .../charts.lib.extract/. That folder is cleared first.
		String libraryNameOs = platformUtilities
				.fileNameEALToPlatformName(libraryName);
		String unzipped_app_folder = libraryNameOs + ".extract/";
		platformUtilities.folderDelete(unzipped_app_folder);
		platformUtilities.fileUnzip(libraryNameOs, unzipped_app_folder);

		// A library may come without img/ or res/; a missing folder lists nothing.
		EALArray fileList = !platformUtilities.fileExists(unzipped_app_folder + "img/") ? new EALObjectArray()
				: platformUtilities.fileList(unzipped_app_folder + "img/", "*.*");
		// Each image is copied by bare file name into the running app's bin/img/, which uses
		// appPath from startApp.
		for (int i = 0; i < fileList.getCount(); i++) {
			String file = (String) fileList.getElement(i);
			// File is used only to strip the folder part: .../charts.lib.extract/img/pie.png
			// yields pie.png and lands at appPath/bin/img/pie.png.
			File f = new File(file);
			file = appPath + "/bin/img/" + f.getName();
			platformUtilities.fileCopy((String) fileList.getElement(i), file);
		}

		fileList = !platformUtilities.fileExists(unzipped_app_folder + "res/") ? new EALObjectArray()
				: platformUtilities.fileList(unzipped_app_folder + "res/", "*.*");
		// Resources follow the same rule as images, landing under appPath/bin/res/ with their bare
		// file names.
		for (int i = 0; i < fileList.getCount(); i++) {
			String file = (String) fileList.getElement(i);
			File f = new File(file);
			file = appPath + "/bin/res/" + f.getName();
			platformUtilities.fileCopy((String) fileList.getElement(i), file);
		}

		// Only .eal files from the extract folder are parsed. Unlike startApp, there is no
		// main-module ordering and no cast to EALModule. Every module is still parsed before the
		// first one is interpreted.
		fileList = platformUtilities.fileList(unzipped_app_folder, "*.eal");
		ASTNode[] modules = new ASTNode[fileList.getCount()];

		for (int i = 0; i < modules.length; i++) {
			modules[i] = addModule(platformUtilities
					.readAllText2((String) fileList.getElement(i)));
		}

		for (int i = 0; i < modules.length; i++) {
			modules[i].interpret(null);
		}
		// Returns the module count, for example 3 for a library with three .eal files, or 0 for a
		// library with none.
		return modules.length;
	}

	/**
	 * Invoke the main function of an EAL module
	 * 
	 * @param eALModule
	 * @throws Exception
	 */
	public static void startModule(EALModule eALModule) throws Exception {
		// A new EALContextImpl is built for each call, so two starts of the same module share no
		// local variables. If mainFunction or its codeBlock is null, this access throws
		// NullPointerException.
		eALModule.mainFunction.codeBlock.interpretAsFunction(new EALContextImpl());
	}

	/**
	 * Compiles source code into a valid EAL Module
	 * @param source source code
	 * @return pointer to the EAL Module
	 * @throws Exception
	 */
	private static ASTNode addModule(char[] source) throws Exception {
		// Wraps the raw characters of one source file; the tokenizer's position is the only state
		// passed into the recursive build.
		ASTTokenizer tokenizer = new ASTTokenizer(source);
		// Advances once so the current token is the root node's type code, which buildNode reads
		// with getInteger before anything else.
		tokenizer.nextToken();
		// The bounds 4 and EAL_START_SERVICE (377) drive createNode's default branch. Token codes
		// 244 to 254 fall inside that range but are caught by their explicit cases.
		return buildNode(tokenizer, ASTInterpreter.EAL_FIRST_NODE_INDEX,
				ASTInterpreter.EAL_START_SERVICE);
	}

	/**
	 * Recursive build of the AST tree
	 * @param tokenizer contains the current token
	 * @return a valid AST constructed node
	 * @throws Exception
	 */
	public static ASTNode buildNode(ASTTokenizer tokenizer, final int EAL_FIRST_NODE_INDEX,
									final int EAL_LAST_NODE_INDEX)
			throws Exception {
		// The parameters named EAL_FIRST_NODE_INDEX and EAL_LAST_NODE_INDEX shadow the class
		// constants of the same names. Inside this method and createNode, the bounds are whatever
		// the caller passed. The current token's integer value selects the node class.
		ASTNode e = createNode(tokenizer.getInteger(), EAL_FIRST_NODE_INDEX, EAL_LAST_NODE_INDEX);
		// A leaf spans three tokens: its type, the text stored on it, and one more token. That
		// last token is still current when the method returns.
		if (e instanceof ASTLeaf) {
			((ASTLeaf) e).text = tokenizer.nextToken();
			tokenizer.nextToken();
		} else {
			// For a tree, each following token other than ')' starts a child, built recursively.
			// Each child returns with its own last token current, so this nextToken lands on the
			// next sibling's type or on the closing ')'. Example: a type, child A, child B, then
			// ')' gives exactly two addChildren calls.
			while (!tokenizer.nextToken().equals(")")) {
				((ASTTree) e).addChildren(buildNode(tokenizer, EAL_FIRST_NODE_INDEX, EAL_LAST_NODE_INDEX));
			}
			// nodeEnd is called once, after the last child has been added and before the node is
			// returned to its parent.
			e.nodeEnd();
		}
		return e;
	}

	/**
	 * Factory method for AST nodes
	 * @param nodeType
	 * @return
	 */
	public static ASTNode createNode(int nodeType, final int EAL_FIRST_NODE_INDEX,
									 final int EAL_LAST_NODE_INDEX) {

		ASTNode result;

		// Maps each node code to its class. Every constructor receives the code, which matters
		// where one class serves several codes, as EALCallbackImpl, EALInterceptorNode and
		// EALIdentifier do.
		switch (nodeType) {
			case ASTInterpreter.EAL_IDENTIFIER:
				result = new EALIdentifier(nodeType);break;
			// A query parameter is built with the same class as a plain identifier, differing only
			// in the code passed in.
			case ASTInterpreter.EAL_QUERY_PARAMETER:
				result = new EALIdentifier(nodeType);break;
			case ASTInterpreter.EAL_MODULE_DECLARATION:
				result = new EALModule(nodeType);break;
			// Module init and destroy functions share EALCallbackImpl with view events, report
			// events and EAL_CALLBACK.
			case ASTInterpreter.EAL_MODULE_INIT_FUNCTION:
				result = new EALCallbackImpl(nodeType);break;
			case ASTInterpreter.EAL_MODULE_DESTROY_FUNCTION:
				result = new EALCallbackImpl(nodeType);break;
			case ASTInterpreter.EAL_MODULE_FUNCTION:
				result = new EALModuleFunction(nodeType);break;
			case ASTInterpreter.EAL_ENTITY_DECLARATION:
				result = new EALEntityDeclaration(nodeType);break;
			case ASTInterpreter.EAL_ENTITY_ATTRIBUTE_DECLARATION:
				result = new EALEntityAttributeDeclaration(nodeType);break;
			case ASTInterpreter.EAL_CODEBLOCK:
				result = new EALCodeBlock(nodeType);break;
			case ASTInterpreter.EAL_PARAMETERS_DECLARATION:
				result = new EALParametersDeclaration(nodeType);break;
			case ASTInterpreter.EAL_IF_STATEMENT:
				result = new EALIfStatement(nodeType);break;
			case ASTInterpreter.EAL_WHILE_STATEMENT:
				result = new EALWhileStatement(nodeType);break;
			case ASTInterpreter.EAL_FOREACH_STATEMENT:
				result = new EALForEach(nodeType);break;
			case ASTInterpreter.EAL_REVERSE_FOREACH_STATEMENT:
				result = new EALReverseForEach(nodeType);break;
			case ASTInterpreter.EAL_SWITCH_STATEMENT:
				result = new EALSwitchStatement(nodeType);break;
			case ASTInterpreter.EAL_TRY_STATEMENT:
				result = new EALTryStatement(nodeType);break;
			case ASTInterpreter.EAL_PARAMETERS_CALL:
				result = new EALParametersCall(nodeType);break;
			case ASTInterpreter.EAL_STRINGCONSTANT:
				result = new EALStringConstant(nodeType);break;
			case ASTInterpreter.EAL_ARRAYCONSTANT:
				result = new EALArrayConstant(nodeType);break;
			case ASTInterpreter.EAL_DATECONSTANT:
				result = new EALDateConstant(nodeType);break;
			case ASTInterpreter.EAL_TIMECONSTANT:
				result = new EALTimeConstant(nodeType);break;
			case ASTInterpreter.EAL_DATETIMECONSTANT:
				result = new EALDateTimeConstant(nodeType);break;
			case ASTInterpreter.EAL_NUMERICCONSTANT:
				result = new EALNumericConstant(nodeType);break;
			case ASTInterpreter.EAL_BOOLEANCONSTANT:
				result = new EALBooleanConstant(nodeType);break;
			case ASTInterpreter.EAL_INTEGERCONSTANT:
				result = new EALIntegerConstant(nodeType);break;
			case ASTInterpreter.EAL_OBJECTCONSTANT:
				result = new EALObjectConstant(nodeType);break;
			case ASTInterpreter.EAL_ASSIGNMENT_STATEMENT:
				result = new EALSetVariableValue(nodeType);break;
			case ASTInterpreter.EAL_GET_VARIABLE_VALUE:
				result = new EALGetVariableValue(nodeType);break;
			case ASTInterpreter.EAL_IN_COMPARISON:
				result = new EALInComparison(nodeType);break;
			case ASTInterpreter.EAL_LIKE_COMPARISON:
				result = new EALLikeComparison(nodeType);break;
			case ASTInterpreter.EAL_EQUAL_COMPARISON:
				result = new EALEqualComparison(nodeType);break;
			case ASTInterpreter.EAL_NOT_EQUAL_COMPARISON:
				result = new EALNotEqualComparison(nodeType);break;
			case ASTInterpreter.EAL_LOWER_THAN_COMPARISON:
				result = new EALLowerThanComparison(nodeType);break;
			case ASTInterpreter.EAL_LOWER_THAN_OR_EQUAL_COMPARISON:
				result = new EALLowerThanOrEqualComparison(nodeType);break;
			case ASTInterpreter.EAL_GREATER_THAN_COMPARISON:
				result = new EALGreaterThanComparison(nodeType);break;
			case ASTInterpreter.EAL_GREATER_THAN_OR_EQUAL_COMPARISON:
				result = new EALGreaterThanOrEqualComparison(nodeType);break;
			case ASTInterpreter.EAL_OR_EXPRESSION:
				result = new EALOrExpression(nodeType);break;
			case ASTInterpreter.EAL_AND_EXPRESSION:
				result = new EALAndExpression(nodeType);break;
			case ASTInterpreter.EAL_ADDITION_EXPRESSION:
				result = new EALAdditionExpression(nodeType);break;
			case ASTInterpreter.EAL_SUBSTRACTION_EXPRESSION:
				result = new EALSubstractionExpression(nodeType);break;
			case ASTInterpreter.EAL_MULTIPLICATION_EXPRESSION:
				result = new EALMultiplicationExpression(nodeType);break;
			case ASTInterpreter.EAL_DIVISION_EXPRESSION:
				result = new EALDivisionExpression(nodeType);break;
			case ASTInterpreter.EAL_INT_DIVISION_EXPRESSION:
				result = new EALIntDivisionExpression(nodeType);break;
			case ASTInterpreter.EAL_MODULUS_EXPRESSION:
				result = new EALModulusExpression(nodeType);break;
			case ASTInterpreter.EAL_POW_EXPRESSION:
				result = new EALPowExpression(nodeType);break;
			case ASTInterpreter.EAL_NEGATIVE_EXPRESSION:
				result = new EALNegativeExpression(nodeType);break;
			case ASTInterpreter.EAL_NOT_EXPRESSION:
				result = new EALNotExpression(nodeType);break;
			case ASTInterpreter.EAL_MODULE_FUNCTION_CALL:
				result = new EALModuleFunctionCall(nodeType);break;
			// EAL_FUNCTION_DEFINEENTITY builds EALDefineEntity. The separate code
			// EAL_DEFINE_ENTITY (218) has no case and falls to the default branch as a plain
			// ASTTree.
			case ASTInterpreter.EAL_FUNCTION_DEFINEENTITY:
				result = new EALDefineEntity(nodeType);break;
			case ASTInterpreter.EAL_FUNCTION_ADDENTITY:
				result = new EALFunctionAddEntity(nodeType);break;
			case ASTInterpreter.EAL_FUNCTION_REMOVEENTITY:
				result = new EALFunctionRemoveEntity(nodeType);break;
			case ASTInterpreter.EAL_FUNCTION_REMOVEENTITYAT:
				result = new EALFunctionRemoveEntityAt(nodeType);break;
			case ASTInterpreter.EAL_FUNCTION_FIND:
				result = new EALFunctionFind(nodeType);break;
			case ASTInterpreter.EAL_FUNCTION_QUERY:
				result = new EALFunctionQuery(nodeType);break;
			case ASTInterpreter.EAL_FUNCTION_DELETE:
				result = new EALFunctionDelete(nodeType);break;
			case ASTInterpreter.EAL_FUNCTION_SAVE:
				result = new EALFunctionSave(nodeType);break;
			case ASTInterpreter.EAL_FUNCTION_TYPEOF:
				result = new EALTypeOfFunction(nodeType);break;
			case ASTInterpreter.EAL_FUNCTION_CLEARENTITIES:
				result = new EALFunctionClearEntities(nodeType);break;
			case ASTInterpreter.EAL_FUNCTION_ISDEFINED:
				result = new EALFunctionIsDefined(nodeType);break;
			case ASTInterpreter.EAL_FUNCTION_ROUND:
				result = new EALFunctionRound(nodeType);break;
			case ASTInterpreter.EAL_FUNCTION_CHAR:
				result = new EALFunctionChar(nodeType);break;
			case ASTInterpreter.EAL_FUNCTION_EVAL:
				result = new EALFunctionEval(nodeType);break;
			case ASTInterpreter.EAL_SET_OBJECT_ATTRIBUTE:
				result = new EALSetObjectAttribute(nodeType);break;
			case ASTInterpreter.EAL_GET_OBJECT_ATTRIBUTE:
				result = new EALGetObjectAttribute(nodeType);break;
			// All six interceptor codes build EALInterceptorNode. attachInterceptor later reads
			// getType from the node to choose which chain key it joins.
			case ASTInterpreter.EAL_NEW_INTERCEPTOR:
				result = new EALInterceptorNode(nodeType);break;
			case ASTInterpreter.EAL_SAVE_INTERCEPTOR:
				result = new EALInterceptorNode(nodeType);break;
			case ASTInterpreter.EAL_DELETE_INTERCEPTOR:
				result = new EALInterceptorNode(nodeType);break;
			case ASTInterpreter.EAL_ADDENTITY_INTERCEPTOR:
				result = new EALInterceptorNode(nodeType);break;
			case ASTInterpreter.EAL_REMOVEENTITY_INTERCEPTOR:
				result = new EALInterceptorNode(nodeType);break;
			case ASTInterpreter.EAL_CLEARENTITIES_INTERCEPTOR:
				result = new EALInterceptorNode(nodeType);break;
			case ASTInterpreter.EAL_GPS_START_CAPTURE:
				result = new EALGPSStartCapture(nodeType);break;
			case ASTInterpreter.EAL_GPS_END_CAPTURE:
				result = new EALGPSEndCapture(nodeType);break;
			case ASTInterpreter.EAL_GPS_GETDISTANCE:
				result = new EALGPSGetDistance(nodeType);break;
			case ASTInterpreter.EAL_GMAP_SHOW:
				result = new EALGMAPShow(nodeType);break;
			case ASTInterpreter.EAL_GMAP_ROUTE:
				result = new EALGMAPRoute(nodeType);break;
			case ASTInterpreter.EAL_BT_PRINT:
				result = new EALBtPrint(nodeType);break;
			case ASTInterpreter.EAL_TIM_INTERVAL:
				result = new EALTimInterval(nodeType);break;
			case ASTInterpreter.EAL_TIM_TIMEOUT:
				result = new EALTimTimeout(nodeType);break;
			case ASTInterpreter.EAL_TIM_CANCEL_INTERVAL:
				result = new EALTimCancelInterval(nodeType);break;
			case ASTInterpreter.EAL_TIM_CANCEL_TIMEOUT:
				result = new EALTimCancelTimeout(nodeType);break;
			case ASTInterpreter.EAL_RETURN:
				result = new EALReturnStatement(nodeType);break;
			case ASTInterpreter.EAL_THROW:
				result = new EALThrowStatement(nodeType);break;
			case ASTInterpreter.EAL_VIEW_DEFINITION:
				result = new EALView(nodeType);break;
			// Every view event code builds EALCallbackImpl; the node's code is what distinguishes
			// init, destroy, change, context menu, action and row-selected handlers.
			case ASTInterpreter.EAL_VIEW_INIT_EVENT:
				result = new EALCallbackImpl(nodeType);break;
			case ASTInterpreter.EAL_VIEW_DESTROY_EVENT:
				result = new EALCallbackImpl(nodeType);break;
			case ASTInterpreter.EAL_VIEW_CONTROLCHANGE_EVENT:
				result = new EALCallbackImpl(nodeType);break;
			case ASTInterpreter.EAL_VIEW_CONTROLCONTEXTMENU_EVENT:
				result = new EALCallbackImpl(nodeType);break;
			case ASTInterpreter.EAL_VIEW_CONTROLACTION_EVENT:
				result = new EALCallbackImpl(nodeType);break;
			case ASTInterpreter.EAL_VIEW_CONTROLROWSELECTED_EVENT:
				result = new EALCallbackImpl(nodeType);break;
			case ASTInterpreter.EAL_GUI_CREATE_VIEW:
				result = new EALGUICreateView(nodeType);break;
			case ASTInterpreter.EAL_GUI_START_LAYOUT:
				result = new EALGUIStartLayout(nodeType);break;
			case ASTInterpreter.EAL_GUI_ADDROW:
				result = new EALGUIAddRow(nodeType);break;
			case ASTInterpreter.EAL_GUI_ADDLABEL:
				result = new EALGUIAddLabel(nodeType);break;
			case ASTInterpreter.EAL_GUI_ADDTEXTBOX:
				result = new EALGUIAddTextBox(nodeType);break;
			case ASTInterpreter.EAL_GUI_ADDNUMERICBOX:
				result = new EALGUIAddNumericBox(nodeType);break;
			case ASTInterpreter.EAL_GUI_ADDPASSWORD:
				result = new EALGUIAddPassword(nodeType);break;
			case ASTInterpreter.EAL_GUI_ADDCOMBOBOX:
				result = new EALGUIAddComboBox(nodeType);break;
			case ASTInterpreter.EAL_GUI_ADDCHECKBOX:
				result = new EALGUIAddCheckBox(nodeType);break;
			case ASTInterpreter.EAL_GUI_ADDBUTTON:
				result = new EALGUIAddButton(nodeType);break;
			case ASTInterpreter.EAL_GUI_ADD_IMAGE_BUTTON:
				result = new EALGUIAddImageButton(nodeType);break;
			case ASTInterpreter.EAL_GUI_ADDLISTVIEW:
				result = new EALGUIAddListView(nodeType);break;
			case ASTInterpreter.EAL_GUI_ADDOPTIONSMENU:
				result = new EALGUIAddOptionsMenu(nodeType);break;
			case ASTInterpreter.EAL_GUI_RESUMELAYOUT:
				result = new EALGUIResumeLayout(nodeType);break;
			case ASTInterpreter.EAL_GUI_SETDATA:
				result = new EALGUISetData(nodeType);break;
			case ASTInterpreter.EAL_GUI_SETINDEX:
				result = new EALGUISetIndex(nodeType);break;
			case ASTInterpreter.EAL_GUI_SETVALUE:
				result = new EALGUISetValue(nodeType);break;
			case ASTInterpreter.EAL_GUI_SETTEXT:
				result = new EALGUISetText(nodeType);break;
			case ASTInterpreter.EAL_GUI_GETVALUE:
				result = new EALGUIGetValue(nodeType);break;
			case ASTInterpreter.EAL_GUI_CONTEXTMENU:
				result = new EALGUIContextMenu(nodeType);break;
			case ASTInterpreter.EAL_GUI_SHOWVIEW:
				result = new EALGUIShowView(nodeType);break;
			case ASTInterpreter.EAL_GUI_SETTITLE:
				result = new EALGUISetTitle(nodeType);break;
			case ASTInterpreter.EAL_GUI_CLOSEVIEW:
				result = new EALGUICloseView(nodeType);break;
			case ASTInterpreter.EAL_GUI_RAISEEVENT:
				result = new EALGUIRaiseEvent(nodeType);break;
			case ASTInterpreter.EAL_GUI_ALERT:
				result = new EALGUIAlert(nodeType);break;
			case ASTInterpreter.EAL_GUI_CONFIRM:
				result = new EALGUIConfirm(nodeType);break;
			case ASTInterpreter.EAL_GUI_SETPIXELWIDTH:
				result = new EALGUISetPixelWidth(nodeType);break;
			case ASTInterpreter.EAL_GUI_SETPIXELHEIGHT:
				result = new EALGUISetPixelHeight(nodeType);break;
			case ASTInterpreter.EAL_GUI_SETPERCENTWIDTH:
				result = new EALGUISetPercentWidth(nodeType);break;
			case ASTInterpreter.EAL_GUI_SETPERCENTHEIGHT:
				result = new EALGUISetPercentHeight(nodeType);break;
			case ASTInterpreter.EAL_GUI_UPDATECONTROL:
				result = new EALGUIUpdateControl(nodeType);break;
			case ASTInterpreter.EAL_GUI_SETTEXTATTRIBUTES:
				result = new EALGUISetTextAttributes(nodeType);break;
			case ASTInterpreter.EAL_GUI_ADDDATEBOX:
				result = new EALGUIAddDateBox(nodeType);break;
			case ASTInterpreter.EAL_GUI_ADDTIMEBOX:
				result = new EALGUIAddTimeBox(nodeType);break;
			case ASTInterpreter.EAL_GUI_SETBORDER:
				result = new EALGUISetBorder(nodeType);break;
			case ASTInterpreter.EAL_GUI_GETMENUITEM:
				result = new EALGUIGetMenuItem(nodeType);break;
			case ASTInterpreter.EAL_GUI_ADDCHILDLOOKUP:
				result = new EALGUIAddChildLookup(nodeType);break;
			case ASTInterpreter.EAL_GUI_ADDLOOKUP:
				result = new EALGUIAddLookup(nodeType);break;
			case ASTInterpreter.EAL_STR_CAT:
				result = new EALStrCat(nodeType);break;
			case ASTInterpreter.EAL_STR_LEN:
				result = new EALStrLen(nodeType);break;
			case ASTInterpreter.EAL_STR_CMP:
				result = new EALStrCmp(nodeType);break;
			case ASTInterpreter.EAL_STR_SUB:
				result = new EALStrSub(nodeType);break;
			case ASTInterpreter.EAL_STR_IDX:
				result = new EALStrIdx(nodeType);break;
			case ASTInterpreter.EAL_STR_REV_IDX:
				result = new EALStrRevIdx(nodeType);break;
			case ASTInterpreter.EAL_STR_INS:
				result = new EALStrIns(nodeType);break;
			case ASTInterpreter.EAL_STR_DEL:
				result = new EALStrDel(nodeType);break;
			case ASTInterpreter.EAL_STR_REPLACE:
				result = new EALStrReplace(nodeType);break;
			case ASTInterpreter.EAL_STR_REPLICATE:
				result = new EALStrReplicate(nodeType);break;
			case ASTInterpreter.EAL_STR_SPLIT:
				result = new EALStrSplit(nodeType);break;
			case ASTInterpreter.EAL_STR_TO_NUMERIC:
				result = new EALStrToNumeric(nodeType);break;
			case ASTInterpreter.EAL_STR_TO_INT:
				result = new EALStrToInt(nodeType);break;
			case ASTInterpreter.EAL_STR_PAD_RIGHT:
				result = new EALStrPadRight(nodeType);break;
			case ASTInterpreter.EAL_STR_PAD_LEFT:
				result = new EALStrPadLeft(nodeType);break;
			case ASTInterpreter.EAL_NUM_TO_STR:
				result = new EALNumToStr(nodeType);break;
			case ASTInterpreter.EAL_HTTP_GET:
				result = new EALHttpGet(nodeType);break;
			case ASTInterpreter.EAL_HTTP_POST:
				result = new EALHttpPost(nodeType);break;
			case ASTInterpreter.EAL_HTTP_ADDVARIABLE:
				result = new EALHttpAddVariable(nodeType);break;
			case ASTInterpreter.EAL_HTTP_ADDFILE:
				result = new EALHttpAddFile(nodeType);break;
			case ASTInterpreter.EAL_HTTP_SEND:
				result = new EALHttpSend(nodeType);break;
			case ASTInterpreter.EAL_HTTP_GETCOOKIE:
				result = new EALHttpGetCookie(nodeType);break;
			case ASTInterpreter.EAL_HTTP_SAVEFILE:
				result = new EALHttpSaveFile(nodeType);break;
			case ASTInterpreter.EAL_HTTP_GETCONTENT:
				result = new EALHttpGetContent(nodeType);break;
			case ASTInterpreter.EAL_HTTP_CLOSE:
				result = new EALHttpClose(nodeType);break;
			case ASTInterpreter.EAL_FILE_ZIP:
				result = new EALFileZip(nodeType);break;
			case ASTInterpreter.EAL_FILE_UNZIP:
				result = new EALFileUnzip(nodeType);break;
			case ASTInterpreter.EAL_ARR_LEN:
				result = new EALArrLen(nodeType);break;
			case ASTInterpreter.EAL_ARR_INS:
				result = new EALArrIns(nodeType);break;
			case ASTInterpreter.EAL_ARR_DEL:
				result = new EALArrDel(nodeType);break;
			case ASTInterpreter.EAL_ARR_SET:
				result = new EALArrSet(nodeType);break;
			case ASTInterpreter.EAL_ARR_GET:
				result = new EALArrGet(nodeType);break;
			case ASTInterpreter.EAL_ARR_PUSH:
				result = new EALArrPush(nodeType);break;
			case ASTInterpreter.EAL_ARR_FILTER:
				result = new EALArrFilter(nodeType);break;
			case ASTInterpreter.EAL_QUEUE_POP:
				result = new EALQueuePop(nodeType);break;
			case ASTInterpreter.EAL_QUEUE_PEEK:
				result = new EALQueuePeek(nodeType);break;
			case ASTInterpreter.EAL_STACK_POP:
				result = new EALStackPop(nodeType);break;
			case ASTInterpreter.EAL_STACK_PEEK:
				result = new EALStackPeek(nodeType);break;
			case ASTInterpreter.EAL_MAP_DEL:
				result = new EALMapDel(nodeType);break;
			case ASTInterpreter.EAL_MAP_LEN:
				result = new EALMapLen(nodeType);break;
			case ASTInterpreter.EAL_MAP_GET_KEYS:
				result = new EALMapGetKeys(nodeType);break;
			case ASTInterpreter.EAL_MAP_GET_VALUES:
				result = new EALMapGetValues(nodeType);break;
			case ASTInterpreter.EAL_MAP_HAS_KEY:
				result = new EALMapHasKey(nodeType);break;
			case ASTInterpreter.EAL_MAP_GET:
				result = new EALMapGet(nodeType);break;
			case ASTInterpreter.EAL_MAP_SET:
				result = new EALMapSet(nodeType);break;
			case ASTInterpreter.EAL_DATE_GET:
				result = new EALDateGet(nodeType);break;
			case ASTInterpreter.EAL_DATE_CREATE:
				result = new EALDateCreate(nodeType);break;
			case ASTInterpreter.EAL_DATE_GET_DAY:
				result = new EALDateGetDay(nodeType);break;
			case ASTInterpreter.EAL_DATE_GET_MONTH:
				result = new EALDateGetMonth(nodeType);break;
			case ASTInterpreter.EAL_DATE_GET_YEAR:
				result = new EALDateGetYear(nodeType);break;
			case ASTInterpreter.EAL_DATE_ADD_DAY:
				result = new EALDateAddDay(nodeType);break;
			case ASTInterpreter.EAL_DATE_ADD_MONTH:
				result = new EALDateAddMonth(nodeType);break;
			case ASTInterpreter.EAL_DATE_ADD_YEAR:
				result = new EALDateAddYear(nodeType);break;
			case ASTInterpreter.EAL_DATE_DIFF:
				result = new EALDateDiff(nodeType);break;
			case ASTInterpreter.EAL_TIME_GET:
				result = new EALTimeGet(nodeType);break;
			case ASTInterpreter.EAL_TIME_CREATE:
				result = new EALTimeCreate(nodeType);break;
			case ASTInterpreter.EAL_TIME_GET_HOUR:
				result = new EALTimeGetHour(nodeType);break;
			case ASTInterpreter.EAL_TIME_GET_MINUTE:
				result = new EALTimeGetMinute(nodeType);break;
			case ASTInterpreter.EAL_TIME_GET_SECOND:
				result = new EALTimeGetSecond(nodeType);break;
			case ASTInterpreter.EAL_TIME_ADD_HOUR:
				result = new EALTimeAddHour(nodeType);break;
			case ASTInterpreter.EAL_TIME_ADD_MINUTE:
				result = new EALTimeAddMinute(nodeType);break;
			case ASTInterpreter.EAL_TIME_ADD_SECOND:
				result = new EALTimeAddSecond(nodeType);break;
			// PROCEED and SUCCESS are distinct classes, unlike the callback definitions above
			// them, which share one class.
			case ASTInterpreter.EAL_CALLBACK_PROCEED:
				result = new EALProceed(nodeType);break;
			case ASTInterpreter.EAL_CALLBACK_SUCCESS:
				result = new EALSuccess(nodeType);break;
			case ASTInterpreter.EAL_INTERCEPTOR_ATTACH:
				result = new EALInterceptorAttach(nodeType);break;
			case ASTInterpreter.EAL_INTERCEPTOR_DETACH:
				result = new EALInterceptorDetach(nodeType);break;
			case ASTInterpreter.EAL_CALLBACK:
				result = new EALCallbackImpl(nodeType);break;
			case ASTInterpreter.EAL_NULL:
				result = new EALNull(nodeType);break;
			case ASTInterpreter.EAL_APPLICATION_CONTEXT:
				result = new EALApplicationContext(nodeType);break;
			// The report init, row-data, group-init, group-end and end events, and the view load
			// event, all build EALCallbackImpl.
			case ASTInterpreter.EAL_REPORT_INIT_EVENT:
				result = new EALCallbackImpl(nodeType);break;
			case ASTInterpreter.EAL_REPORT_ROWDATA_EVENT:
				result = new EALCallbackImpl(nodeType);break;
			case ASTInterpreter.EAL_REPORT_DEFINITION:
				result = new EALReport(nodeType);break;
			case ASTInterpreter.EAL_VIEW_LOAD_EVENT:
				result = new EALCallbackImpl(nodeType);break;
			case ASTInterpreter.EAL_REPORT_GROUPINIT_EVENT:
				result = new EALCallbackImpl(nodeType);break;
			case ASTInterpreter.EAL_REPORT_GROUPEND_EVENT:
				result = new EALCallbackImpl(nodeType);break;
			case ASTInterpreter.EAL_REPORT_END_EVENT:
				result = new EALCallbackImpl(nodeType);break;
			// These codes lie inside the 4 to 377 range, so they must be listed here to become
			// leaves. Without these cases the default branch would build them as trees and
			// buildNode would read children for them.
			case ASTInterpreter.LETRA:
			case ASTInterpreter.DIGITO:
			case ASTInterpreter.LIT_INT:
			case ASTInterpreter.LIT_STRING:
			case ASTInterpreter.LIT_BOOLEAN:
			case ASTInterpreter.LIT_NUMERIC:
			case ASTInterpreter.IDENTIFIER:
			case ASTInterpreter.COMENTARIO:
			case ASTInterpreter.COMENTARIO_BLOQUE:
			case ASTInterpreter.ESPACIO:
			case ASTInterpreter.PYC:
				result = new ASTLeaf(nodeType);break;
			case ASTInterpreter.EAL_CALLBACK_CALL:
				result = new EALCallbackCall(nodeType);break;
			case ASTInterpreter.EAL_FUNCTION_NEWENTITY:
				result = new EALFunctionNew(nodeType);break;
			case ASTInterpreter.EAL_FUNCTION_REINTERPRETCLASS:
				result = new EALFunctionReinterpretClass(nodeType);break;
			case ASTInterpreter.EAL_GUI_CREATEMENU:
				result = new EALGUICreateMenu(nodeType);break;
			case ASTInterpreter.EAL_GUI_APPENDMENU:
				result = new EALGUIAppendMenu(nodeType);break;
			case ASTInterpreter.EAL_GUI_SETMENU:
				result = new EALGUISetMenu(nodeType);break;
			case ASTInterpreter.EAL_GUI_STATUS:
				result = new EALGUIStatus(nodeType);break;
			case ASTInterpreter.EAL_GUI_ADDREPORT:
				result = new EALGUIAddReport(nodeType);break;
			case ASTInterpreter.EAL_RPTADDCOLUMN_FUNCTION:
				result = new EALRptAddColumn(nodeType);break;
			case ASTInterpreter.EAL_RPTSETGROUPLEVELS_FUNCTION:
				result = new EALRptSetGroupLevels(nodeType);break;
			case ASTInterpreter.EAL_RPTEXECUTE_FUNCTION:
				result = new EALRptExecute(nodeType);break;
			case ASTInterpreter.EAL_FILE_MOVE:
				result = new EALFileMove(nodeType);break;
			case ASTInterpreter.EAL_FILE_EXISTS:
				result = new EALFileExists(nodeType);break;
			case ASTInterpreter.EAL_DB_CONNECT:
				result = new EALDBConnect(nodeType);break;
			case ASTInterpreter.EAL_DB_DISCONNECT:
				result = new EALDBDisconnect(nodeType);break;
			case ASTInterpreter.EAL_GUI_SETROWCOLOR:
				result = new EALGUISetRowColor(nodeType);break;
			case ASTInterpreter.EAL_GUI_ADDINTEGERBOX:
				result = new EALGUIAddIntegerBox(nodeType);break;
			case ASTInterpreter.EAL_GUI_ADDCHILDCOMBOBOX:
				result = new EALGUIAddChildComboBox(nodeType);break;
			case ASTInterpreter.EAL_FUNCTION_NVL:
				result = new EALFunctionNVL(nodeType);break;
			case ASTInterpreter.EAL_ARR_SORT:
				result = new EALArrSort(nodeType);break;
			case ASTInterpreter.EAL_FILE_LIST:
				result = new EALFileList(nodeType);break;
			case ASTInterpreter.EAL_SET_PROPERTY:
				result = new EALSetProperty(nodeType);break;
			case ASTInterpreter.EAL_GET_PROPERTY:
				result = new EALGetProperty(nodeType);break;
			case ASTInterpreter.EAL_RESTART_APP:
				result = new EALRestartApp(nodeType);break;
			case ASTInterpreter.EAL_GET_DEVICE_INFO:
				result = new EALGetDeviceInfo(nodeType);break;
			case ASTInterpreter.EAL_FILE_WRITE:
				result = new EALFileWrite(nodeType);break;
			case ASTInterpreter.EAL_SCAN_CODEBAR:
				result = new EALScanCodebar(nodeType);break;
			case ASTInterpreter.EAL_GET_HASH:
				result = new EALGetHash(nodeType);break;
			case ASTInterpreter.EAL_FILE_DELETE:
				result = new EALFileDelete(nodeType);break;
			case ASTInterpreter.EAL_FILE_READ:
				result = new EALFileRead(nodeType);break;
			case ASTInterpreter.EAL_FILE_COPY:
				result = new EALFileCopy(nodeType);break;
			case ASTInterpreter.EAL_INTERCEPTOR_THROW:
				result = new EALInterceptorThrowStatement(nodeType);break;
			case ASTInterpreter.EAL_BT_ENUM:
				result = new EALBtEnum(nodeType);break;
			case ASTInterpreter.EAL_GUI_ADDCHART:
				result = new EALGUIAddChart(nodeType);break;
			case ASTInterpreter.EAL_GUI_ADDIMAGE:
				result = new EALGUIAddImage(nodeType);break;
			case ASTInterpreter.EAL_GUI_ENABLECONTROL:
				result = new EALGUIEnableControl(nodeType);break;
			case ASTInterpreter.EAL_VM_UPDATE:
				result = new EALVMUpdate(nodeType);break;
			case ASTInterpreter.EAL_DB_EXPORT_TABLE:
				result = new EALDBExportTable(nodeType);break;
			// Constant and class names differ here: EAL_FILE_CREATEDIR and EAL_FILE_REMOVEDIR
			// build EALFolderCreate and EALFolderRemove.
			case ASTInterpreter.EAL_FILE_CREATEDIR:
				result = new EALFolderCreate(nodeType);break;
			case ASTInterpreter.EAL_FILE_REMOVEDIR:
				result = new EALFolderRemove(nodeType);break;
			case ASTInterpreter.EAL_DB_IMPORT_TABLE:
				result = new EALDBImportTable(nodeType);break;
			case ASTInterpreter.EAL_STR_TRIM:
				result = new EALStrTrim(nodeType);break;
			case ASTInterpreter.EAL_EVT_RAISE:
				result = new EALEventRaise(nodeType);break;
			case ASTInterpreter.EAL_EVT_START_CAPTURE:
				result = new EALEventStartCapture(nodeType);break;
			case ASTInterpreter.EAL_EVT_END_CAPTURE:
				result = new EALEventEndCapture(nodeType);break;
			case ASTInterpreter.EAL_XML_STARTDOC:
				result = new EALXMLStartDoc(nodeType);break;
			case ASTInterpreter.EAL_XML_ENDDOC:
				result = new EALXMLEndDoc(nodeType);break;
			case ASTInterpreter.EAL_XML_TOSTRING:
				result = new EALXMLToString(nodeType);break;
			case ASTInterpreter.EAL_XML_WRITEATTR:
				result = new EALXMLWriteAttribute(nodeType);break;
			case ASTInterpreter.EAL_XML_WRITENODE:
				result = new EALXMLWriteNode(nodeType);break;
			case ASTInterpreter.EAL_XML_STARTNODE:
				result = new EALXMLStartNode(nodeType);break;
			case ASTInterpreter.EAL_XML_ENDNODE:
				result = new EALXMLEndNode(nodeType);break;
			case ASTInterpreter.EAL_XML_WRITETEXT:
				result = new EALXMLWriteText(nodeType);break;
			case ASTInterpreter.EAL_HTTP_SETREQHEADER:
				result = new EALHttpSetRequestHeader(nodeType);break;
			case ASTInterpreter.EAL_STR_TOBASE64:
				result = new EALStrToBase64(nodeType);break;
			case ASTInterpreter.EAL_STR_FROMBASE64:
				result = new EALStrFromBase64(nodeType);break;
			case ASTInterpreter.EAL_FUNCTION_TO_CALLBACK:
				result = new EALFunctionToCallback(nodeType);break;
			case ASTInterpreter.EAL_LIB_LOAD:
				result = new EALLibLoad(nodeType);break;
			case ASTInterpreter.EAL_SERIALIZE:
				result = new EALSerialize(nodeType);break;
			case ASTInterpreter.EAL_DESERIALIZE:
				result = new EALDeserialize(nodeType);break;
			case ASTInterpreter.EAL_VIEW_SWIPE_EVENT:
				result = new EALCallbackImpl(nodeType);break;
			case ASTInterpreter.EAL_GUI_GETACTIVEVIEW:
				result = new EALGUIGetActiveView(nodeType);break;
			case ASTInterpreter.EAL_GUI_GETVIEWNAME:
				result = new EALGUIGetViewName(nodeType);break;
			case ASTInterpreter.EAL_DATE_GET_PART:
				result = new EALDateGetPart(nodeType);break;
			case ASTInterpreter.EAL_GUI_ADDMAPCONTROL:
				result = new EALGUIAddMapControl(nodeType);break;
			// The EAL_GUI_MAP_* codes build classes named EALMap*, such as EALMapClean and
			// EALMapAddObject, without the GUI prefix.
			case ASTInterpreter.EAL_GUI_MAP_CLEAN:
				result = new EALMapClean(nodeType);break;
			case ASTInterpreter.EAL_GUI_MAP_ADDOBJECT:
				result = new EALMapAddObject(nodeType);break;
			case ASTInterpreter.EAL_GUI_MAP_REMOVEOBJECT:
				result = new EALMapRemoveObject(nodeType);break;
			case ASTInterpreter.EAL_MEM_CREATEBUFFER:
				result = new EALMemCreateBuffer(nodeType);break;
			case ASTInterpreter.EAL_MEM_ADDBYTES:
				result = new EALMemAddBytes(nodeType);break;
			case ASTInterpreter.EAL_BT_SEND:
				result = new EALBTSend(nodeType);break;
			case ASTInterpreter.EAL_FILE_READBYTES:
				result = new EALFileReadBytes(nodeType);break;
			case ASTInterpreter.EAL_GUI_MAP_SETCENTER:
				result = new EALMapSetCenter(nodeType);break;
			case ASTInterpreter.EAL_GUI_MAP_SETZOOM:
				result = new EALMapSetZoom(nodeType);break;
			case ASTInterpreter.EAL_GUI_MAP_ZOOMIN:
				result = new EALMapZoomIn(nodeType);break;
			case ASTInterpreter.EAL_GUI_MAP_ZOOMOUT:
				result = new EALMapZoomOut(nodeType);break;
			case ASTInterpreter.EAL_UTIL_POINTINPOLYGON:
				result = new EALUtilPointInPolygon(nodeType);break;
			case ASTInterpreter.EAL_GUI_SETVISIBLE:
				result = new EALGUISetVisible(nodeType);break;
			case ASTInterpreter.EAL_INTEROP_GETCONTEXT:
				result = new EALInteropGetContext(nodeType);break;
			case ASTInterpreter.EAL_INTEROP_CREATEINSTANCE:
				result = new EALInteropCreateInstance(nodeType);break;
			case ASTInterpreter.EAL_INTEROP_INVOKEMETHOD:
				result = new EALInteropInvokeMethod(nodeType);break;
			case ASTInterpreter.EAL_RESOURCE_SAVETOFILE:
				result = new EALResourceSaveToFile(nodeType);break;
			case ASTInterpreter.EAL_HASHCREATE_FUNCTION:
				result = new EALHashCreate(nodeType);break;
			case ASTInterpreter.EAL_CERTLOAD_FUNCTION:
				result = new EALCertificateLoad(nodeType);break;
			case ASTInterpreter.EAL_CRYPSIGNHASH_FUNCTION:
				result = new EALCrypSignHash(nodeType);break;
			case ASTInterpreter.EAL_BASE64ENCODE_FUNCTION:
				result = new EALBase64Encode(nodeType);break;
			case ASTInterpreter.EAL_BASE64DECODE_FUNCTION:
				result = new EALBase64Decode(nodeType);break;
			case ASTInterpreter.EAL_FUNCTION_HOOK:
				result = new EALFunctionHook(nodeType);break;
			case ASTInterpreter.EAL_FUNCTION_UNHOOK:
				result = new EALFunctionUnHook(nodeType);break;
			case ASTInterpreter.EAL_EXIT_APP:
				result = new EALExitApp(nodeType);break;
			case ASTInterpreter.EAL_FILE_MAPPATH:
				result = new EALFileMapPath(nodeType);break;
			case ASTInterpreter.EAL_I18N_CONFIG:
				result = new EALI18nConfig(nodeType);break;
			case ASTInterpreter.EAL_I18N_TRANSLATE:
				result = new EALI18nTranslate(nodeType);break;
			case ASTInterpreter.EAL_THREAD_SLEEP:
				result = new EALThreadSleep(nodeType);break;
			// EAL_PICTURE_CAPTURE builds EALPicCapture; several codes in this stretch use a
			// shorter class name than the constant.
			case ASTInterpreter.EAL_PICTURE_CAPTURE:
				result = new EALPicCapture(nodeType);break;
			case ASTInterpreter.EAL_CROP_IMAGE:
				result = new EALCropImage(nodeType);break;
			case ASTInterpreter.EAL_SCALE_IMAGE:
				result = new EALScaleImage(nodeType);break;
			case ASTInterpreter.EAL_FUNCTION_RANDOM:
				result = new EALFunctionRandom(nodeType);break;
			case ASTInterpreter.EAL_HTTP_GETVARIABLE:
				result = new EALHttpGetVariable(nodeType);break;
			// EAL_STR_VALIDATE builds EALFunctionValidate, not a class with a Str prefix.
			case ASTInterpreter.EAL_STR_VALIDATE:
				result = new EALFunctionValidate(nodeType);break;
			case ASTInterpreter.EAL_GUI_ADDCANVAS:
				result = new EALGUIAddCanvas(nodeType);break;
			case ASTInterpreter.EAL_HTTP_PUT:
				result = new EALHttpPut(nodeType);break;
			case ASTInterpreter.EAL_STR_UPPERCASE:
				result = new EALStrUpperCase(nodeType);break;
			case ASTInterpreter.EAL_STR_LOWERCASE:
				result = new EALStrLowerCase(nodeType);break;
			case ASTInterpreter.EAL_STR_ASCII:
				result = new EALStrAscii(nodeType);break;
			case ASTInterpreter.EAL_MEM_TO_STRING:
				result = new EALMemToString(nodeType);break;
			case ASTInterpreter.EAL_STR_GUID:
				result = new EALStrGuid(nodeType);break;
			case ASTInterpreter.EAL_SCAN_PDF417:
				result = new EALScanPDF417(nodeType);break;
			case ASTInterpreter.EAL_GUI_SETCOLOR:
				result = new EALGUISetColor(nodeType);break;
			case ASTInterpreter.EAL_SEND_MAIL:
				result = new EALSendMail(nodeType);break;
			case ASTInterpreter.EAL_MAP_GETPOINT_FROMNAME:
				result = new EALMapPointFromName(nodeType);break;
			case ASTInterpreter.EAL_GUI_SETBORDERRADIUS:
				result = new EALGUISetBorderRadius(nodeType);break;
			// EAL_FUNCTION_SPEECHRECOGNIZER builds EALSpeechRecognizer, without the Function
			// prefix.
			case ASTInterpreter.EAL_FUNCTION_SPEECHRECOGNIZER:
				result = new EALSpeechRecognizer(nodeType);break;
			case ASTInterpreter.EAL_GUI_PROGRESSBAR:
				result = new EALGUIProgressBar(nodeType);break;
			case ASTInterpreter.EAL_GUI_CONFIG:
				result = new EALGuiConfig(nodeType);break;
			case ASTInterpreter.EAL_PATTERNRECOGNIZER:
				result = new EALPatternRecognizer(nodeType);break;
			case ASTInterpreter.EAL_DB_SQL_QUERY:
				result = new EALSQLQUERY(nodeType);break;
			case ASTInterpreter.EAL_DB_SQL_EXEC:
				result = new EALSqlExec(nodeType);break;
			case ASTInterpreter.EAL_BT_GET:
				result = new EALBtGet(nodeType);break;
			case ASTInterpreter.EAL_GUI_ADDPIECHART:
				result = new EALGUIAddPieChart(nodeType);break;
			case ASTInterpreter.EAL_GUI_ADDRADARCHART:
				result = new EALGUIAddRadarChart(nodeType);break;
			case ASTInterpreter.EAL_GUI_ADDLINECHART:
				result = new EALGUIAddLineChart(nodeType);break;
			case ASTInterpreter.EAL_GUI_SETFOCUS:
				result = new EALGUISetFocus(nodeType);break;
			case ASTInterpreter.EAL_GUI_DELMENUITEM:
				result = new EALGUIDelMenuItem(nodeType);break;
			case ASTInterpreter.EAL_HTTP_GETRESPONSEHEADER:
				result = new EALHttpGetResponseHeader(nodeType);break;
			case ASTInterpreter.EAL_FILE_GETHASH:
				result = new EALFileGetHash(nodeType);break;
			case ASTInterpreter.EAL_DISPOSE_QUERY:
				result = new EALDisposeQuery(nodeType);break;
			case ASTInterpreter.EAL_GUI_ADDSWITCH:
				result = new EALGUIAddSwitch(nodeType);break;
			case ASTInterpreter.EAL_GUI_ADDRADIO:
				result = new EALGUIAddRadio(nodeType);break;
			case ASTInterpreter.EAL_GUI_ADDRADIOGROUP:
				result = new EALGUIAddRadioGroup(nodeType);break;
			case ASTInterpreter.EAL_GUI_ADDPLACE:
				result = new EALGUIAddPlace(nodeType);break;
			case ASTInterpreter.EAL_START_SERVICE:
				result = new EALStartService(nodeType);break;
			// Unlisted codes are split by range: with addModule's bounds of 4 and 377, code 98
			// (finally block) becomes an ASTTree, while 400 becomes an ASTLeaf.
			default:
				if (nodeType >= EAL_FIRST_NODE_INDEX && nodeType <= EAL_LAST_NODE_INDEX)
					result = new ASTTree(nodeType);
				else
					result = new ASTLeaf(nodeType);
		}
		return result;
	}

	/**
	 * Returns the head link attached for creating instances of className, under the key
	 * new-<className>, or null when none is attached. Callers follow next through the chain.
	 */
	public static EALCallbackChain getNewInterceptorChain(String className) {
		return (EALCallbackChain) _first_attached_interceptor.get("new-"
				+ className);
	}

	/**
	 * Uses keys of the form addentity-<class>-<attribute>, for example addentity-Order-lines.
	 * Returns null when nothing is attached for that pair.
	 */
	public static EALCallbackChain getAddEntityInterceptorChain(
			String className, String attributeName) {
		return (EALCallbackChain) _first_attached_interceptor
				.get("addentity-" + className + "-" + attributeName);
	}

	/**
	 * Uses the removeentity-<class>-<attribute> key, built the same way as attachInterceptor
	 * builds it for EAL_REMOVEENTITY_INTERCEPTOR. Returns null when nothing is attached.
	 */
	public static EALCallbackChain getRemoveEntityInterceptorChain(
			String className, String attributeName) {
		return (EALCallbackChain) _first_attached_interceptor
				.get("removeentity-" + className + "-" + attributeName);
	}

	/**
	 * Uses the clearentities-<class>-<attribute> key. Returns null when nothing is attached for
	 * that class and attribute.
	 */
	public static EALCallbackChain getClearEntitiesInterceptorChain(
			String className, String attributeName) {
		return (EALCallbackChain) _first_attached_interceptor.get("clearentities-" + className
				+ "-" + attributeName);
	}

	/**
	 * Uses the save-<className> key. Returns the first interceptor attached for saving that class,
	 * or null.
	 */
	public static EALCallbackChain getSaveInterceptorChain(String className) {
		return (EALCallbackChain) _first_attached_interceptor.get("save-"
				+ className);
	}

	/**
	 * Uses the delete-<className> key. Returns the first interceptor attached for deleting that
	 * class, or null.
	 */
	public static EALCallbackChain getDeleteInterceptorChain(String className) {
		return (EALCallbackChain) _first_attached_interceptor.get("delete-"
				+ className);
	}

	public static void registerEntityInterceptor(EALInterceptorNode interceptor)
			throws EALException {
		// Ids are unique across all interceptor types. A second registration with the same id
		// throws InterceptorAlreadyExists and keeps the first. Registration alone attaches the
		// interceptor to nothing.
		if (_interceptores.containsKey(interceptor.id))
			throw new EALException("InterceptorAlreadyExists", interceptor.id);
		_interceptores.put(interceptor.id, interceptor);
	}

	public static void detachInterceptor(String interceptorType, String id) {
		// The key built here matches the one attachInterceptor stores only when interceptorType
		// carries the same string as the class name passed at attach time. Example: Customer and
		// audit give Customer-audit.
		String call_id = interceptorType + "-" + id;
		// An unknown attachment key returns quietly, so detaching twice, or detaching something
		// never attached, changes nothing.
		if (!_all_attached_interceptors.containsKey(call_id))
			return;
		// The stored value is the chain key, such as save-Customer, under which head and tail are
		// found.
		Object eventID = _all_attached_interceptors.get(call_id);
		EALCallbackChain first = (EALCallbackChain) _first_attached_interceptor
				.get(eventID);
		EALCallbackChain last = (EALCallbackChain) _last_attached_interceptor
				.get(eventID);
		EALCallbackChain prev = null;
		EALCallbackChain current = first;
		// Walks the chain keeping prev one link behind current, so the match can be unlinked in
		// place. Example: with audit, then log, then stamp, detaching log sets audit.next to
		// stamp.
		while (current != null) {
			// Links are matched by interceptorID, and only the first match is unlinked. If none
			// matches, the attachment record stays in place.
			if (current.interceptorID.equals(id)) {
				// Sole link: the chain key leaves both head and tail maps, so the matching get
				// method returns null again.
				if (current == first && current == last) {
					_first_attached_interceptor.remove(eventID);
					_last_attached_interceptor.remove(eventID);
					_all_attached_interceptors.remove(call_id);
				} else if (current == first) {
					// Head removal in a longer chain: the head moves to the second link and the
					// tail is unchanged.
					_first_attached_interceptor.put(eventID, current.next);
					_all_attached_interceptors.remove(call_id);
				} else if (current == last) {
					// Tail removal: prev is not null here because the tail is not also the head.
					// prev becomes the new tail and its next is cut.
					_last_attached_interceptor.put(eventID, prev);
					prev.next = null;
					_all_attached_interceptors.remove(call_id);
				} else {
					// Middle removal: the link is bypassed, and head and tail stay as they were.
					prev.next = current.next;
					_all_attached_interceptors.remove(call_id);
				}
				// Stops after the first match, so a later link with the same interceptorID stays
				// in the chain.
				break;
			}
			prev = current;
			current = current.next;
		}

	}

	public static void attachInterceptor(String entityDriverClassName,
			EALInterceptorNode interceptor) {
		String interceptorID = null;
		// The chain key depends on the node's type, and the three attribute-based types also
		// include attributeName. For any other type interceptorID stays null, and the Hashtable
		// lookup with it below throws NullPointerException, since Hashtable rejects null keys.
		switch (interceptor.getType()) {
		case EAL_NEW_INTERCEPTOR:
			interceptorID = "new-" + entityDriverClassName;
			break;
		case EAL_SAVE_INTERCEPTOR:
			interceptorID = "save-" + entityDriverClassName;
			break;
		case EAL_DELETE_INTERCEPTOR:
			interceptorID = "delete-" + entityDriverClassName;
			break;
		case EAL_ADDENTITY_INTERCEPTOR:
			interceptorID = "addentity-" + entityDriverClassName + "-"
					+ interceptor.attributeName;
			break;
		case EAL_REMOVEENTITY_INTERCEPTOR:
			interceptorID = "removeentity-" + entityDriverClassName + "-"
					+ interceptor.attributeName;
			break;
		case EAL_CLEARENTITIES_INTERCEPTOR:
			interceptorID = "clearentities-" + entityDriverClassName + "-"
					+ interceptor.attributeName;
			break;
		}
		// The attachment key combines only class and id, so one interceptor id can be attached to
		// a class once, whatever its type. Attaching audit to Customer a second time throws
		// RuntimeException before any chain is touched.
		String call_id = entityDriverClassName + "-" + interceptor.id;
		if (_all_attached_interceptors.containsKey(call_id)) {
			throw new RuntimeException("El interceptor " + interceptor.id
					+ " ya est\u00e1 atachado a la clase " + entityDriverClassName);
		}
		// Wraps the node in a fresh chain link, so the same EALInterceptorNode can sit in several
		// chains for different classes without sharing next references.
		EALCallbackChain newInterceptor = new EALCallbackChain(interceptor);
		// Reads the current tail, which is null when this event key has no chain yet.
		EALCallbackChain last = (EALCallbackChain) _last_attached_interceptor
				.get(interceptorID);
		// Empty chain: the new link becomes the head. Otherwise it is linked after the current
		// tail, so chain order matches attachment order.
		if (last == null)
			_first_attached_interceptor.put(interceptorID, newInterceptor);
		else
			last.next = newInterceptor;
		// The tail moves to the new link in both cases. Example: attaching audit then log for
		// saving Customer leaves head audit, tail log, and audit.next as log.
		_last_attached_interceptor.put(interceptorID, newInterceptor);
		// Records which chain the link joined, so detachInterceptor can find it from the class and
		// id alone.
		_all_attached_interceptors.put(call_id, interceptorID);
	}

	public static void attachInterceptor(String entityDriverClassName, String id)
			throws EALException {
		// Resolves a registered interceptor by id. An unknown id throws InterceptorNotFound before
		// any table is changed.
		EALInterceptorNode interceptor = (EALInterceptorNode) _interceptores
				.get(id);
		if (interceptor == null)
			throw new EALException("InterceptorNotFound", id);
		attachInterceptor(entityDriverClassName, interceptor);
	}

	public static void registerEntryPoint(EALModule module) {
		// Appends without checking for duplicates, so registering the same module twice lists it
		// twice.
		_entry_points.addElement(module);
	}

	public static EALArray getEntryPoints() {
		// Returns the stored array itself, so changes made by one caller are seen by every later
		// caller until startApp replaces it.
		return _entry_points;
	}
}
