/*
 * Acts as the Android service that sets up the shared BA runtime for the whole process and holds
 * the app-wide static values that other modules read and write. On the first onCreate in a process
 * it builds processBA and calls main.initializeProcessGlobals by reflection. It then loads this
 * class's handler methods and raises service_create, which initializes the product list. Start
 * requests reach onStartCommand either directly or through the nested receiver, which forwards the
 * broadcast it received. handleStart then raises service_start, passing an IntentWrapper only when
 * the handler declares a parameter. The static fields get their starting values in
 * _process_globals.
 */
package b4a.SoftFacil;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class starter extends  android.app.Service{
	/**
	 * Forwards every broadcast it receives to the starter service. The broadcast's own intent
	 * rides along as the "b4a_internal_intent" extra, so the start path can still see what
	 * arrived.
	 */
	public static class starter_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
            BA.LogInfo("** Receiver (starter) OnReceive **");
            android.content.Intent in = new android.content.Intent(context, starter.class);
			// A null intent still starts the service, just without the extra.
			if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            // The library helper performs the actual start. It receives the wrapped intent, a true
            // flag and BA.class.
            ServiceHelper.StarterHelper.startServiceFromReceiver(context,in, true, BA.class);
		}

    }
	
    /**
     * Set to the newest instance in onCreate. _service_start reaches this instance's _service
     * through it, so that handler depends on onCreate having run first.
     */
    static starter mostCurrent;
	/**
	 * Built only while null, so it lives for the whole process and outlasts a destroyed and
	 * re-created service.
	 */
	public static BA processBA;
    /**
     * Replaced on every onCreate. _service_start reaches it through mostCurrent.
     */
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return starter.class;
	}
    @Override
	public void onCreate() {
        super.onCreate();
        // Assigned before any event is raised, so static handlers called during creation already
        // see this instance.
        mostCurrent = this;
        // Only the first creation in a process builds the runtime, runs the globals setup and
        // loads handlers. A later re-creation skips this block, so the static fields keep their
        // current values.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "b4a.SoftFacil", "b4a.SoftFacil.starter");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // Builds the class name from the package name plus ".main" and calls its static
                // initializeProcessGlobals with no arguments. Any lookup or invocation failure is
                // rethrown unchecked and aborts onCreate.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            
            // Fills processBA.htSubs with this class's handler methods. handleStart looks up
            // "service_start" in that map, so this step has to come before any start is handled.
            processBA.loadHtSubs(this.getClass());
            // Runs once per process together with the rest of the first-time setup.
            ServiceHelper.init();
        }
		// Each new instance gets its own helper, and processBA.service is pointed at the current
		// instance.
		_service = new ServiceHelper(this);
        processBA.service = this;
        
        // Outside the shell-mode check, this raise is skipped and creation continues normally.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "b4a.SoftFacil.starter", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
            
        }
        // Clears the paused flag before service_create is raised.
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Service (starter) Create ***");
        // Dispatches to _service_create, which initializes _pdv_productlist.
        processBA.raiseEvent(null, "service_create");
        // Hooks run after the create event, so they see the already initialized state.
        processBA.runHook("oncreate", this, null);
        // When the helper reports false, the service stops itself right after being created and
        // logs that it was spontaneously created.
        if (!ServiceHelper.StarterHelper.runWaitForLayouts()) {
            BA.LogInfo("stopping spontaneous created service");
            stopSelf();
        }
					
	}
	/**
	 * Forwards to onStartCommand with flags and startId both zero.
	 */
	@Override
	public void onStart(android.content.Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// The helper gets a runnable that calls handleStart. When it returns false, a second
    	// runnable is queued with addWaitForLayout instead.
    	if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
                // The deferred path clears the paused flag and raises service_create again before
                // handleStart. The product list is therefore re-initialized before the start
                // handler runs, and the wait entry is removed at the end.
                public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (starter) Create **");
                    processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
                }
            });
        // Runs whichever branch was taken, with the raw intent, flags and startId.
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY tells Android not to recreate the service after the process is killed
		// unless new start requests are pending.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // Dispatches to _service_taskremoved, which in this class does nothing.
        processBA.raiseEvent(null, "service_taskremoved");

    }
    /**
     * Looks up the start handler by name in htSubs. If no handler is registered, nothing is
     * raised.
     */
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (starter) Start **");
        java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
        if (startEvent != null) {
            // The handler's parameter count selects the call form. _service_start below takes one
            // IntentWrapper, so the wrapper branch is the one used here.
            if (startEvent.getParameterTypes().length > 0) {
                // The helper turns the raw intent into an IntentWrapper using this instance's
                // _service and processBA.
                anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
                processBA.raiseEvent(null, "service_start", iw);
            }
            else {
                processBA.raiseEvent(null, "service_start");
            }
        }
    }

    /**
     * Packs the startId into a B4A Map under the key "StartId" and raises service_timeout with it.
     * For example, startId 3 becomes a map with StartId 3.
     */
    @Override
	public void onTimeout(int startId) {
        BA.LogInfo("** Service (starter) Timeout **");
        anywheresoftware.b4a.objects.collections.Map m = new anywheresoftware.b4a.objects.collections.Map();
        // The map is initialized before use.
        m.Initialize();
        m.Put("StartId", startId);
        processBA.raiseEvent(null, "service_timeout", m);
    }

	/**
	 * Only logs. processBA, mostCurrent and all static fields stay as they are, so a later
	 * onCreate reuses them.
	 */
	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (starter) Destroy (ignored)**");
    }
    /**
     * Returning null means clients cannot bind to this service.
     */
    @Override
    public android.os.IBinder onBind(android.content.Intent intent) {
    	return null;
    }
/**
 * Starts as null and is never assigned in this class.
 */
public anywheresoftware.b4a.keywords.Common __c = null;
public static String _urlini = "";
public static String _urlfin = "";
public static String _urlbase = "";
public static String _str_sql = "";
public static String _post_query = "";
public static String _serverip = "";
public static String _databasename = "";
public static String _port = "";
/**
 * Like the other connection fields, this starts empty in _process_globals.
 */
public static String _senhapw = "";
public static boolean _isalternatecolor = false;
public static boolean _actionbarhomeclicked = false;
/**
 * Starts at 20 in _process_globals.
 */
public static int _numeror = 0;
/**
 * Holds login and emitter values, all empty except _em_id_emitente, which starts at 1.
 */
public static String _id_login = "";
public static int _em_id_emitente = 0;
public static String _em_endereco = "";
public static String _em_numero = "";
public static String _em_bairro = "";
public static String _em_cep = "";
public static String _em_crt = "";
public static String _em_cidade = "";
public static String _em_tel = "";
public static String _em_razao = "";
public static String _em_cnpj = "";
public static String _em_ie = "";
public static String _em_email = "";
public static String _em_logo = "";
public static String _em_uf = "";
/**
 * Selection and last-insert ids all start at 0 in _process_globals.
 */
public static int _atacado = 0;
public static int _selectedorcamentoid = 0;
public static int _selectedclientid = 0;
public static String _selectedclientname = "";
public static String _selectedclientnamecurto = "";
public static int _lastinsertedid = 0;
public static String _resultado_scan = "";
/**
 * The four online database names get fixed strings in _process_globals. The URL base starts empty.
 */
public static String _onlineurlbase = "";
public static String _onlinedatabasename1 = "";
public static String _onlinedatabasename2 = "";
public static String _onlinedatabasename3 = "";
public static String _onlinedatabasename4 = "";
public static String _onlinesenhapw = "";
/**
 * Holds the current product's values. Defaults include minimum quantity 5, active true, item type
 * "Produto" and unit "UN".
 */
public static String _selectedproductid = "";
public static String _productean = "";
public static String _productdescription = "";
public static double _productcost = 0;
public static double _productmargin = 0;
public static double _productprice = 0;
public static int _productminqty = 0;
public static double _productstockqty = 0;
public static String _productsupplier = "";
public static String _productcategory = "";
public static boolean _productactive = false;
public static String _tipoitem = "";
public static String _unitmeasure = "";
public static String _reference = "";
/**
 * Tax code strings with fixed defaults, such as "01" for the PIS and COFINS codes and "102" for
 * CSOSN.
 */
public static String _cstcofinsentrada = "";
public static String _cstpisentrada = "";
public static String _cstpissaida = "";
public static String _cstcofinssaida = "";
public static String _sittributariacsosn = "";
public static String _cstipi = "";
public static String _sittributariacst = "";
public static double _despfixas = 0;
public static double _federal = 0;
public static int _idempresa = 0;
public static int _idparametrorelatorio = 0;
public static String _cfopnfe = "";
public static String _cfopvenda = "";
/**
 * Rate defaults are 21.17, 13.45, 18.0 and 0.0, in field order.
 */
public static double _aliqimp = 0;
public static double _aliqnac = 0;
public static double _aliqestadual = 0;
public static double _aliqmunicipal = 0;
public static String _alidescricao = "";
public static String _caminhoimagem = "";
public static int _sevendarap = 0;
public static String _cest = "";
public static String _ncm = "";
public static String _origem = "";
public static String _indicadoricms = "";
public static String _datacad = "";
public static String _ultimacompra = "";
public static String _coditensfornecedores = "";
public static int _pesonocx = 0;
public static String _aplicacao = "";
/**
 * Holds an int obtained by parsing a numeric string in _process_globals.
 */
public static int _color = 0;
public static String _local = "";
public static double _mlniveltotal = 0;
public static String _cargabal = "";
public static String _codbarrainterno = "";
public static boolean _generico = false;
public static String _marca = "";
public static String _peso = "";
public static String _indscala = "";
public static String _xjust = "";
public static int _se_servico = 0;
public static String _desc_ncm_ibpt = "";
public static String _ex_tipe = "";
public static String _exibir_foto_pesc = "";
public static String _ativa_muda_preco = "";
/**
 * The _pdv_ fields hold the values of one sale and of its current item. _process_globals gives
 * them defaults; numbering fields such as _pdv_numeronfce and _pdv_n_item start at 1.
 */
public static int _pdv_selectedid_vendas_nfce = 0;
public static int _pdv_selectedclientid = 0;
public static String _pdv_selectedclientname = "";
public static String _pdv_selectedclientnamecurto = "";
public static int _pdv_lastinsertedid = 0;
public static int _pdv_numeronfce = 0;
public static int _pdv_id_vendedor = 0;
public static int _pdv_id_abrecaixa = 0;
public static String _pdv_dataemissao = "";
public static String _pdv_modelo = "";
public static String _pdv_serie = "";
public static String _pdv_chavenfce = "";
public static String _pdv_numloteretorno = "";
public static String _pdv_motivo = "";
public static String _pdv_cstat = "";
public static String _pdv_rec = "";
public static String _pdv_hora_xml = "";
public static String _pdv_protocolo = "";
public static String _pdv_formapagto = "";
public static int _pdv_id_parametro_relatorio = 0;
public static String _pdv_indpag = "";
public static String _pdv_terminal = "";
public static String _pdv_retorno = "";
public static String _pdv_picstatus = "";
public static String _pdv_ambiente = "";
public static String _pdv_documento = "";
public static String _pdv_cuf = "";
public static String _pdv_xjust = "";
public static String _pdv_cnf = "";
/**
 * Sale totals, discount and surcharge all start at 0.0.
 */
public static double _pdv_totalgeral_ini = 0;
public static double _pdv_desconto = 0;
public static double _pdv_acrescimo = 0;
public static double _pdv_totalgeralpagar = 0;
public static String _pdv_codos = "";
public static int _pdv_atacado = 0;
public static String _pdv_tipo_se_produto = "";
public static String _pdv_syncversao = "";
public static int _pdv_n_item = 0;
public static String _pdv_codcurto = "";
public static String _pdv_codbarra = "";
public static String _pdv_descricao = "";
public static String _pdv_cfop = "";
public static int _pdv_quantidade = 0;
public static double _pdv_vlrunitario = 0;
public static double _pdv_descontoitem = 0;
public static double _pdv_subtotal = 0;
public static String _pdv_undmedida = "";
public static double _pdv_ipi = 0;
public static double _pdv_icms = 0;
public static String _pdv_cst_csosn = "";
public static String _pdv_cst_ipi = "";
public static double _pdv_cofins = 0;
public static String _pdv_cst_pis_saida = "";
public static String _pdv_cst_cofins_saida = "";
public static String _pdv_sit_tributaria = "";
public static String _pdv_origem = "";
public static double _pdv_desp_frete = 0;
public static double _pdv_desp_fixas = 0;
public static double _pdv_desp_federal = 0;
public static String _pdv_indicador_icms = "";
public static String _pdv_indtot = "";
public static double _pdv_vtrib_imp = 0;
public static double _pdv_vtrib_nac = 0;
public static double _pdv_vtrib_est = 0;
public static double _pdv_vtrib_mun = 0;
public static String _pdv_cest = "";
public static String _pdv_ncm = "";
public static String _pdv_trocar = "";
public static String _pdv_devolver = "";
public static String _pdv_item_syncversao = "";
public static String _pdv_finalizado = "";
/**
 * The _pgto_ fields hold one payment entry. They default to item 1, installment 1, "Dinheiro" and
 * amount 0.0.
 */
public static int _pgto_item = 0;
public static String _pgto_formanome = "";
public static int _pgto_n_parcela = 0;
public static String _pgto_tband = "";
public static double _pgto_vpag = 0;
public static String _pgto_tpag = "";
public static String _pgto_indpag = "";
public static String _pgto_finalizado = "";
public static String _pgto_caut = "";
public static String _pgto_syncversao = "";
/**
 * Only constructed in _process_globals. Initialize is called in _service_create, so the list is
 * usable only after service_create has been raised.
 */
public static anywheresoftware.b4a.objects.collections.List _pdv_productlist = null;
/**
 * PIX QR state starts empty, at 0.0 and unconfirmed.
 */
public static String _pixqr_origem = "";
public static double _pixqr_valor = 0;
public static boolean _pixqr_confirmado = false;
public static String _pixqr_copia_e_cola = "";
public static String _chavepix = "";
/**
 * Both bitmap wrappers are constructed in _process_globals but not loaded with an image there.
 */
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _imageview_para_print = null;
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _qr_para_print = null;
/**
 * Module references are instance fields that start as null and are never assigned in this class.
 */
public b4a.example.dateutils _dateutils = null;
public b4a.SoftFacil.main _main = null;
public b4a.SoftFacil.frm_pdv _frm_pdv = null;
public b4a.SoftFacil.scanbar _scanbar = null;
public b4a.SoftFacil.frm_print _frm_print = null;
public b4a.SoftFacil.frm_pesquisa_vendas_pdv _frm_pesquisa_vendas_pdv = null;
public b4a.SoftFacil.frm_cad_produtos _frm_cad_produtos = null;
public b4a.SoftFacil.frm_clientes _frm_clientes = null;
public b4a.SoftFacil.frm_config _frm_config = null;
public b4a.SoftFacil.frm_menu _frm_menu = null;
public b4a.SoftFacil.frm_orcamento _frm_orcamento = null;
public b4a.SoftFacil.frm_pagamento _frm_pagamento = null;
public b4a.SoftFacil.frm_pesquisa_cli _frm_pesquisa_cli = null;
public b4a.SoftFacil.frm_pesquisa_orc _frm_pesquisa_orc = null;
public b4a.SoftFacil.frm_pesquisa_prod _frm_pesquisa_prod = null;
public b4a.SoftFacil.frm_pesquisa_prod_db_oline _frm_pesquisa_prod_db_oline = null;
public b4a.SoftFacil.frm_qrcode _frm_qrcode = null;
public b4a.SoftFacil.b4xcollections _b4xcollections = null;
public b4a.SoftFacil.xuiviewsutils _xuiviewsutils = null;
public b4a.SoftFacil.httputils2service _httputils2service = null;
/**
 * Resets every static field to its default and returns an empty string. Calling it again
 * overwrites whatever state other modules have stored in these fields.
 */
public static String  _process_globals() throws Exception{
_urlini = "https://";
_urlfin = "/api/index.php";
_urlbase = "";
_str_sql = "";
_post_query = "";
_serverip = "";
_databasename = "";
_port = "";
_senhapw = "";
_isalternatecolor = false;
_actionbarhomeclicked = false;
_numeror = (int) (20);
_id_login = "";
_em_id_emitente = (int) (1);
_em_endereco = "";
_em_numero = "";
_em_bairro = "";
_em_cep = "";
_em_crt = "";
_em_cidade = "";
_em_tel = "";
_em_razao = "";
_em_cnpj = "";
_em_ie = "";
_em_email = "";
_em_logo = "";
_em_uf = "";
_atacado = (int) (0);
_selectedorcamentoid = (int) (0);
_selectedclientid = (int) (0);
_selectedclientname = "";
_selectedclientnamecurto = "";
_lastinsertedid = (int) (0);
_resultado_scan = "";
_onlineurlbase = "";
_onlinedatabasename1 = "dbconta_produtos_mercado1";
_onlinedatabasename2 = "dbconta_produtos_mercado2";
_onlinedatabasename3 = "dbconta_produtos_papelaria";
_onlinedatabasename4 = "dbconta_produtos_moto";
_onlinesenhapw = "<ONLINE_DB_PASSWORD>";
_selectedproductid = "";
_productean = "";
_productdescription = "";
_productcost = 0.0;
_productmargin = 0.0;
_productprice = 0.0;
_productminqty = (int) (5);
_productstockqty = 0.0;
_productsupplier = "";
_productcategory = "";
_productactive = true;
_tipoitem = "Produto";
_unitmeasure = "UN";
_reference = "";
_cstcofinsentrada = "01";
_cstpisentrada = "01";
_cstpissaida = "01";
_cstcofinssaida = "01";
_sittributariacsosn = "102";
_cstipi = "50";
_sittributariacst = "00";
_despfixas = 0.0;
_federal = 0.0;
_idempresa = (int) (1);
_idparametrorelatorio = (int) (1);
_cfopnfe = "5102";
_cfopvenda = "5102";
_aliqimp = 21.17;
_aliqnac = 13.45;
_aliqestadual = 18.0;
_aliqmunicipal = 0.0;
_alidescricao = "";
_caminhoimagem = "SemImagem.png";
_sevendarap = (int) (0);
_cest = "";
_ncm = "";
_origem = "0";
_indicadoricms = "1";
_datacad = "";
_ultimacompra = "";
_coditensfornecedores = "";
_pesonocx = (int) (0);
_aplicacao = "";
// Parses the string as a double and casts it to int. The value has no fraction and fits in int
// range, so the same integer is stored.
_color = (int) Double.parseDouble("-10065325");
_local = "***";
_mlniveltotal = 0.0;
_cargabal = "0";
_codbarrainterno = "";
_generico = false;
_marca = "***";
_peso = "N/A";
_indscala = "S";
_xjust = "MEI_NAO_Fiscal";
_desc_ncm_ibpt = "";
_se_servico = (int) (0);
_ex_tipe = "N";
_exibir_foto_pesc = "1";
_ativa_muda_preco = "0";
// The sale id starts at 1 here, while the client and last-insert ids start at 0.
_pdv_selectedid_vendas_nfce = (int) (1);
_pdv_selectedclientid = (int) (0);
_pdv_selectedclientname = "";
_pdv_selectedclientnamecurto = "";
_pdv_lastinsertedid = (int) (0);
_pdv_numeronfce = (int) (1);
_pdv_id_vendedor = (int) (1);
_pdv_id_abrecaixa = (int) (0);
_pdv_dataemissao = "";
_pdv_modelo = "65";
_pdv_serie = "1";
_pdv_chavenfce = "cMEI";
_pdv_numloteretorno = "";
_pdv_motivo = "Autorizado MEI";
_pdv_cstat = "cMEI";
_pdv_rec = "";
_pdv_hora_xml = "";
_pdv_protocolo = "0";
_pdv_formapagto = "01";
_pdv_id_parametro_relatorio = (int) (1);
_pdv_indpag = "0";
_pdv_terminal = "100";
_pdv_retorno = "";
_pdv_picstatus = "Pendente";
_pdv_ambiente = "1";
_pdv_documento = "00000000000";
_pdv_cuf = "35";
_pdv_xjust = "MEI_NAO_Fiscal";
_pdv_cnf = "";
_pdv_totalgeral_ini = 0.0;
_pdv_desconto = 0.0;
_pdv_acrescimo = 0.0;
_pdv_totalgeralpagar = 0.0;
_pdv_codos = "";
_pdv_atacado = (int) (0);
_pdv_tipo_se_produto = "1";
_pdv_syncversao = "1.0";
_pdv_n_item = (int) (1);
_pdv_codcurto = "";
_pdv_codbarra = "";
_pdv_descricao = "";
_pdv_cfop = "5102";
_pdv_quantidade = (int) (1);
_pdv_vlrunitario = 0.0;
_pdv_descontoitem = 0.0;
_pdv_subtotal = 0.0;
_pdv_undmedida = "UN";
_pdv_ipi = 0.0;
_pdv_icms = 0.0;
_pdv_cst_csosn = "102";
_pdv_cst_ipi = "50";
_pdv_cofins = 0.0;
_pdv_cst_pis_saida = "01";
_pdv_cst_cofins_saida = "01";
_pdv_sit_tributaria = "00";
_pdv_origem = "0";
_pdv_desp_frete = 0.0;
_pdv_desp_fixas = 0.0;
_pdv_desp_federal = 0.0;
_pdv_indicador_icms = "1";
_pdv_indtot = "1";
_pdv_vtrib_imp = 0.0;
_pdv_vtrib_nac = 0.0;
_pdv_vtrib_est = 0.0;
_pdv_vtrib_mun = 0.0;
_pdv_cest = "";
_pdv_ncm = "";
_pdv_trocar = "N";
_pdv_devolver = "N";
_pdv_item_syncversao = "1.0";
_pdv_finalizado = "1";
_pgto_item = (int) (1);
_pgto_formanome = "Dinheiro";
_pgto_n_parcela = (int) (1);
_pgto_tband = "01";
_pgto_vpag = 0.0;
_pgto_tpag = "01";
_pgto_indpag = "0";
_pgto_finalizado = "1";
_pgto_caut = "000000";
_pgto_syncversao = "1.0";
// A fresh List object replaces any earlier one. It still needs Initialize from _service_create.
_pdv_productlist = new anywheresoftware.b4a.objects.collections.List();
_pixqr_origem = "";
_pixqr_valor = 0.0;
_pixqr_confirmado = false;
_pixqr_copia_e_cola = "";
_chavepix = "";
// Fresh wrappers replace any bitmaps held before this reset.
_imageview_para_print = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_qr_para_print = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
return "";
}
/**
 * Runs on every service_create event, including the one raised again on the deferred start path,
 * so each run initializes the product list again.
 */
public static String  _service_create() throws Exception{
_pdv_productlist.Initialize();
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
/**
 * Ignores the starting intent and only calls StopAutomaticForeground on the current instance's
 * helper. A null mostCurrent here would throw.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
mostCurrent._service.StopAutomaticForeground();
return "";
}
/**
 * Empty handler, reached from onTaskRemoved.
 */
public static String  _service_taskremoved() throws Exception{
return "";
}
/**
 * Returns true for every error without looking at the exception or the stack trace.
 */
public static boolean  _application_error(anywheresoftware.b4a.objects.B4AException _error,String _stacktrace) throws Exception{
return true;
}
}
