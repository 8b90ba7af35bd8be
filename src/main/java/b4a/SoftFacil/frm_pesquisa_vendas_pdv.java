/*
 * Shows a searchable list of point-of-sale sales fetched from a remote database, with date
 * filters, a per-row delete and a per-row printable receipt. Every query is built as SQL text,
 * wrapped in a JSON body with the database name and password from the shared starter object, and
 * posted to starter._urlbase. List queries use the shared _httpjob1, and their replies reach
 * _jobdone, which passes them through _httpjob1_responsesuccess and _processsuccessresponse into
 * _updatelistwithdata. A delete asks for confirmation and posts a DeleteItems job; _jobdone then
 * chains DeletePayments and DeleteVenda, and after the last one succeeds it reloads the list. A
 * print waits on BuildReceiptAsync, which waits on GetSaleItemsAsync and GetPaymentInfoAsync, then
 * draws the receipt text onto a bitmap and hands it to frm_print. The starter fields _str_sql,
 * _post_query and _pdv_numeronfce are shared, so each step must read them before another step
 * overwrites them.
 */
package b4a.SoftFacil;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;

public class frm_pesquisa_vendas_pdv extends Activity implements B4AActivity{
	/**
	 * Instance currently in front. onCreate and onResume set it, and onPause clears it unless
	 * dontPause is set. Every static sub below reaches views and BA objects through it.
	 */
	public static frm_pesquisa_vendas_pdv mostCurrent;
	/**
	 * Stays false until WaitForLayout sees a laid-out view with nonzero width. It stops
	 * afterFirstLayout from running twice for one creation.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as the first-time flag, then cleared after the first create in
	 * this process.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide BA. onCreate builds it only when it is null, so it outlives single activity
	 * instances, and events and hooks for this screen are raised through it.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing. The next onCreate finishes it
     * when it is a different object.
     */
    public static WeakReference<Activity> previousOne;
    public static boolean dontPause;
    /**
     * Reset to 0 by _process_globals.
     */
    public static int _selectedvendanfce = 0;

	/**
	 * Runs the delete click as a resumable state machine: state selects the next step, catchState
	 * names the step that handles an exception, and the fields keep the sub's locals alive while
	 * it is suspended in Wait For. _btn_delete_click calls resume once with no result, and the
	 * framework calls it again with the dialog answer.
	 */
	public static class ResumableSub_btn_delete_Click extends BA.ResumableSub {

		public ResumableSub_btn_delete_Click(b4a.SoftFacil.frm_pesquisa_vendas_pdv parent) {
			this.parent = parent;
		}
		/**
		 * _btn_delete_click passes null here. Every member reached through parent in this class is
		 * static, so Java resolves it by class and no instance is needed.
		 */
		b4a.SoftFacil.frm_pesquisa_vendas_pdv parent;
		int _selectedindex = 0;
		anywheresoftware.b4a.objects.collections.Map _selecteditem = null;
		String _nomecliente = "";
		double _total = 0d;
		int _result = 0;
		b4a.SoftFacil.httpjob _deleteitemsjob = null;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

			// Steps run in a loop until one of them returns, either to suspend in Wait For or to
			// finish at state -1.
			while (true) {
				try {
				switch (state) {
					case -1:
						return;

					case 0:
						this.state = 1;
						 if (true) break;

					case 1:
						//try
						this.state = 10;
						this.catchState = 9;
						this.state = 3;
						if (true) continue;
						if (true) break;

					case 3:
						this.state = 4;
						this.catchState = 9;
						// Sender is the delete button inside a row. getitemfromview maps that view
						// back to the row's index in the list.
						_selectedindex = parent.mostCurrent._customlistview1._getitemfromview((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), anywheresoftware.b4a.keywords.Common.Sender(parent.mostCurrent.activityBA))));
						_selecteditem = new anywheresoftware.b4a.objects.collections.Map();
						// The row value is the raw map that _updatelistwithdata stored for the
						// sale, wrapped here for key lookups.
						_selecteditem = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(parent.mostCurrent._customlistview1._getvalue(_selectedindex))));
						// Stored in the shared starter field because _jobdone reads it again to
						// build the payment and sale delete statements. It must not change until
						// that chain finishes.
						parent.mostCurrent._starter._pdv_numeronfce = (int) (BA.ObjectToNumber(_selecteditem.Get((Object)("Pdv_NumeroNFCe"))));
						// A row without a nome key shows "Sem Cliente" in the prompt.
						_nomecliente = BA.ObjectToString(_selecteditem.GetDefault((Object)("nome"),(Object)("Sem Cliente")));
						_total = BA.ObjectToNumber(_selecteditem.Get((Object)("Pdv_TotalGeralPAgar")));
						// NumberFormat2 with arguments 1, 2, 2 and true gives at least one integer
						// digit, exactly two decimals and grouping, so 1234.5 is shown as 1234.50
						// with a thousands separator.
						anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Deseja excluir a venda Nº "+BA.NumberToString(parent.mostCurrent._starter._pdv_numeronfce)+" do cliente '"+_nomecliente+"' no valor de R$ "+anywheresoftware.b4a.keywords.Common.NumberFormat2(_total,(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.True)+"?"), BA.ObjectToCharSequence("Confirmação"), "Sim", "Não", "", (anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))), parent.processBA, anywheresoftware.b4a.keywords.Common.False);
						// Suspends until the message box raises msgbox_result. The sub resumes at
						// step 11 with the pressed button in result[0].
						anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", parent.processBA, this, null);
						this.state = 11;
						return;
					case 11:
						this.state = 4;
						this._result = (Integer) result[0];
						;
						if (true) break;

					case 4:
						//if
						this.state = 7;
						// Only the positive button ("Sim") leads to the delete. Any other answer
						// goes straight to step 7 and ends without a request.
						if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
							this.state = 6;
						}if (true) break;

					case 6:
						this.state = 7;
						// Deletes the item rows first. Payments and the sale row are deleted later
						// from _jobdone, each only after the previous step reports success.
						parent.mostCurrent._starter._str_sql = "DELETE FROM pdv_itens_nfce_fim WHERE Pdv_NumeroNFCe = "+BA.NumberToString(parent.mostCurrent._starter._pdv_numeronfce);
						parent.mostCurrent._starter._post_query = ("{\"dbsenha\":\""+parent.mostCurrent._starter._senhapw+"\",\"database\":\""+parent.mostCurrent._starter._databasename+"\", \"query\":\""+parent.mostCurrent._starter._str_sql+"\"}");
						_deleteitemsjob = new b4a.SoftFacil.httpjob();
						// The job name DeleteItems is what _jobdone matches to start the next
						// delete step. The event target is this activity class.
						_deleteitemsjob._initialize(parent.processBA,"DeleteItems",parent.getObject());
						_deleteitemsjob._poststring(parent.mostCurrent._starter._urlbase,parent.mostCurrent._starter._post_query);
						// Marks the posted body as JSON for the server.
						_deleteitemsjob._getrequest().SetContentType("application/json");
						if (true) break;

					case 7:
						this.state = 10;
						;
						if (true) break;

					case 9:
						this.state = 10;
						// catchState is reset before the handler's own work, so an exception
						// inside the handler is rethrown instead of looping back here.
						this.catchState = 0;
						// LastException reads the exception that the catch block below stored with
						// setLastException.
						anywheresoftware.b4a.keywords.Common.LogImpl("26225942","Erro em btn_delete_Click: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(parent.mostCurrent.activityBA)),0);
						anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao excluir venda!"),anywheresoftware.b4a.keywords.Common.True);
						if (true) break;

					case 10:
						this.state = -1;
						this.catchState = 0;
						;
						if (true) break;
					}
				}
				catch (Exception e) {
					// A catchState of 0 means no try block is active, so the exception leaves
					// resume.
					if (this.catchState == 0)
						throw e;
					// Jumps to the handler step. The exception is stored first so that the handler
					// can log it.
					this.state = this.catchState;
					parent.processBA.setLastException(e);
				}
			}
		}
	}
	/**
	 * Runs the print click as a resumable state machine. Unlike the delete sub, it reports a
	 * Boolean through ReturnFromResumableSub: True after frm_print is started, and False on a bad
	 * index, an invalid row, an empty receipt or an exception.
	 */
	public static class ResumableSub_btn_print_Click extends BA.ResumableSub {

		public ResumableSub_btn_print_Click(b4a.SoftFacil.frm_pesquisa_vendas_pdv parent) {
			this.parent = parent;
		}
		b4a.SoftFacil.frm_pesquisa_vendas_pdv parent;
		int _selectedindex = 0;
		anywheresoftware.b4a.objects.collections.Map _selecteditem = null;
		String _receipt = "";
		int _bmpwidth = 0;
		int _lineheight = 0;
		int _padding = 0;
		String[] _receiptlines = null;
		int _bmpheight = 0;
		anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmpmutable = null;
		anywheresoftware.b4a.objects.drawable.CanvasWrapper _cvs = null;
		anywheresoftware.b4a.keywords.constants.TypefaceWrapper _font = null;
		float _textsize = 0f;
		int _currenty = 0;
		String _line = "";
		String[] group31;
		int index31;
		int groupLen31;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

			while (true) {
				try {
				switch (state) {
					case -1:
						// Reaching the end state without an explicit return completes the sub with
						// null.
						anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);return;

					case 0:
						this.state = 1;
						 if (true) break;

					case 1:
						//try
						this.state = 22;
						this.catchState = 21;
						this.state = 3;
						if (true) continue;
						if (true) break;

					case 3:
						this.state = 4;
						this.catchState = 21;
						_selectedindex = parent.mostCurrent._customlistview1._getitemfromview((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), anywheresoftware.b4a.keywords.Common.Sender(parent.mostCurrent.activityBA))));
						if (true) break;

					case 4:
						//if
						this.state = 7;
						// Rejects an index outside 0 to size minus 1 before getvalue is asked for
						// that row.
						if (_selectedindex<0 || _selectedindex>=parent.mostCurrent._customlistview1._getsize()) { 
							this.state = 6;
						}if (true) break;

					case 6:
						this.state = 7;
						anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Índice inválido selecionado!"),anywheresoftware.b4a.keywords.Common.True);
						if (true) {
							// Returns False and stops here, so no receipt is built for a bad
							// index.
							anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.False);return;};
						if (true) break;

					case 7:
						this.state = 8;
						;
						_selecteditem = new anywheresoftware.b4a.objects.collections.Map();
						_selecteditem = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(parent.mostCurrent._customlistview1._getvalue(_selectedindex))));
						 if (true) break;

					case 8:
						//if
						this.state = 11;
						// An uninitialized map means the row held no map value, so nothing can be
						// printed.
						if (_selecteditem.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
							this.state = 10;
						};
						if (true) break;

					case 10:
						this.state = 11;
						anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Item selecionado não é válido!"),anywheresoftware.b4a.keywords.Common.True);
						if (true) {
							anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.False);return;};
						if (true) break;

					case 11:
						this.state = 12;
						;
						_receipt = "";
						// Suspends until the ResumableSubWrapper returned by _buildreceiptasync
						// completes. It resumes at step 23 with the receipt string in result[0].
						anywheresoftware.b4a.keywords.Common.WaitFor("complete", parent.processBA, this, parent._buildreceiptasync(_selecteditem));
						this.state = 23;
						return;
					case 23:
						this.state = 12;
						_receipt = (String) result[0];
						;
						if (true) break;

					case 12:
						//if
						this.state = 15;
						// BuildReceiptAsync returns "" when the sale map or its item list is
						// missing. A blank or whitespace-only receipt is treated as that failure.
						if ((_receipt.trim()).equals("")) { 
							this.state = 14;
						};
						if (true) break;

					case 14:
						this.state = 15;
						anywheresoftware.b4a.keywords.Common.LogImpl("24980757","Erro ao gerar o comprovante.",0);
						anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao gerar comprovante!"),anywheresoftware.b4a.keywords.Common.True);
						if (true) {
							anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.False);return;};
						if (true) break;

					case 15:
						this.state = 16;
						;
						// Sizes are given in dip and converted to pixels for the current screen,
						// so the bitmap is 300 dip wide on any density.
						_bmpwidth = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (300));
						_lineheight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24));
						_padding = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10));
						// In B4A, CRLF is a single line feed, so the receipt's "\n" endings and
						// its CRLF endings both split into separate lines here.
						_receiptlines = anywheresoftware.b4a.keywords.Common.Regex.Split(anywheresoftware.b4a.keywords.Common.CRLF,_receipt);
						// One line height per text line plus padding above and below. With 25
						// lines at density 1 this gives 25 * 24 + 2 * 10 = 620 pixels.
						_bmpheight = (int) ((_receiptlines.length*_lineheight)+_padding*2);
						_bmpmutable = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
						_bmpmutable.InitializeMutable(_bmpwidth,_bmpheight);
						_cvs = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
						_cvs.Initialize2((android.graphics.Bitmap)(_bmpmutable.getObject()));
						// Fills the whole bitmap with one background color before any text is
						// drawn.
						_cvs.DrawColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (255),(int) (253),(int) (208)));
						_font = new anywheresoftware.b4a.keywords.constants.TypefaceWrapper();
						_font = (anywheresoftware.b4a.keywords.constants.TypefaceWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_font, anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT));
						// A fixed text size of 16, independent of the dip-scaled line height.
						_textsize = 16f;
						// DrawText places text on a baseline, so the first line's baseline sits at
						// the top padding and each later line sits one line height lower.
						_currenty = _padding;
						 if (true) break;

					case 16:
						//for
						this.state = 19;
						// Iterates over the receipt lines: step 24 tests the index, step 18 draws
						// one line and step 25 advances the index.
						group31 = _receiptlines;
						index31 = 0;
						groupLen31 = group31.length;
						this.state = 24;
						if (true) break;

					case 18:
						this.state = 25;
						_cvs.DrawText(parent.mostCurrent.activityBA,_line,(float) (_padding),(float) (_currenty),(android.graphics.Typeface)(_font.getObject()),_textsize,anywheresoftware.b4a.keywords.Common.Colors.Black,BA.getEnumFromString(android.graphics.Paint.Align.class,"LEFT"));
						_currenty = (int) (_currenty+_lineheight);
						if (true) break;

					case 19:
						this.state = 22;
						;
						// Puts the finished bitmap into the shared starter field before frm_print
						// is started.
						parent.mostCurrent._starter._imageview_para_print = _bmpmutable;
						anywheresoftware.b4a.keywords.Common.StartActivity(parent.processBA,(Object)(parent.mostCurrent._frm_print.getObject()));
						if (true) {
							anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.True);return;};
						if (true) break;

					case 21:
						this.state = 22;
						this.catchState = 0;
						anywheresoftware.b4a.keywords.Common.LogImpl("24980795","Erro em btn_print_Click: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(parent.mostCurrent.activityBA)),0);
						anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao gerar comprovante!"),anywheresoftware.b4a.keywords.Common.True);
						if (true) {
							anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.False);return;};
						if (true) break;

					case 22:
						this.state = -1;
						this.catchState = 0;
						;
						if (true) break;

					case 24:
						this.state = 19;
						// When the index reaches the line count the loop leaves through step 19,
						// which hands off the bitmap.
						if (index31 < groupLen31) {
							this.state = 18;
							_line = group31[index31];}
						if (true) break;
					case 25:
						this.state = 24;
						index31++;
						if (true) break;
					}
				}
				catch (Exception e) {
					if (this.catchState == 0)
						throw e;
					this.state = this.catchState;
					parent.processBA.setLastException(e);
				}
			}
		}
	}
	/**
	 * Builds the receipt text for one sale map as a resumable sub. It completes with the full
	 * text, or with "" when the sale map is uninitialized or when the item query yields no list.
	 * It has no try block, so an exception thrown in it leaves resume.
	 */
	public static class ResumableSub_BuildReceiptAsync extends BA.ResumableSub {

		public ResumableSub_BuildReceiptAsync(b4a.SoftFacil.frm_pesquisa_vendas_pdv parent,anywheresoftware.b4a.objects.collections.Map _sale) {
			this.parent = parent;
			this._sale = _sale;
		}
		b4a.SoftFacil.frm_pesquisa_vendas_pdv parent;
		anywheresoftware.b4a.objects.collections.Map _sale;
		String _receipt = "";
		String _cliente = "";
		anywheresoftware.b4a.objects.collections.List _itms = null;
		anywheresoftware.b4a.objects.collections.List _itemsresult = null;
		anywheresoftware.b4a.objects.collections.Map _item = null;
		int _qty = 0;
		String _product = "";
		double _unitprice = 0d;
		double _subtotal = 0d;
		anywheresoftware.b4a.objects.collections.Map _pinfo = null;
		anywheresoftware.b4a.objects.collections.Map _payresult = null;
		anywheresoftware.b4a.BA.IterableList group12;
		int index12;
		int groupLen12;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

			while (true) {
				switch (state) {
					case -1:
						anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);return;

					case 0:
						this.state = 1;
						 if (true) break;

					case 1:
						//if
						this.state = 4;
						// Refuses an uninitialized sale map before any key is read.
						if (_sale.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
							this.state = 3;
						};
						if (true) break;

					case 3:
						this.state = 4;
						anywheresoftware.b4a.keywords.Common.LogImpl("25046282","Erro: venda não inicializada.",0);
						if (true) {
							anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,"");return;};
						if (true) break;

					case 4:
						this.state = 5;
						;
						_receipt = "";
						// Header block made of the company fields held on the starter object, in a
						// fixed order.
						_receipt = _receipt+"==============================\n";
						_receipt = _receipt+"CNPJ:"+parent.mostCurrent._starter._em_cnpj+" - IE:"+parent.mostCurrent._starter._em_ie+"\n";
						_receipt = _receipt+parent.mostCurrent._starter._em_razao+anywheresoftware.b4a.keywords.Common.CRLF;
						_receipt = _receipt+"END: "+parent.mostCurrent._starter._em_endereco+"\n";
						_receipt = _receipt+"Nº: "+parent.mostCurrent._starter._em_numero+" "+parent.mostCurrent._starter._em_cidade+"/"+parent.mostCurrent._starter._em_uf+" CEP: "+parent.mostCurrent._starter._em_cep+"\n";
						_receipt = _receipt+"ZAP: "+parent.mostCurrent._starter._em_tel+anywheresoftware.b4a.keywords.Common.CRLF;
						_receipt = _receipt+"EMAIL: "+parent.mostCurrent._starter._em_email+anywheresoftware.b4a.keywords.Common.CRLF;
						_receipt = _receipt+"==============================\n\n";
						_receipt = _receipt+"               CUPOM DE VENDA\n";
						_receipt = _receipt+"------------------------------------------------------------\n";
						// Falls back to "Sem Cliente" when the sale has no nome key.
						_cliente = BA.ObjectToString(_sale.GetDefault((Object)("nome"),(Object)("Sem Cliente")));
						// _formatanumero pads a short sale number to six digits, so 42 becomes
						// 000042.
						_receipt = _receipt+"VENDA Nº...: "+_formatanumero(BA.ObjectToString(_sale.Get((Object)("Pdv_NumeroNFCe"))))+anywheresoftware.b4a.keywords.Common.CRLF;
						_receipt = _receipt+"CLIENTE.....: "+_cliente+anywheresoftware.b4a.keywords.Common.CRLF;
						// _mysql_to_br reorders a yyyy-MM-dd prefix into dd/MM/yyyy and keeps any
						// time that follows.
						_receipt = _receipt+"DATA..........: "+_mysql_to_br(BA.ObjectToString(_sale.Get((Object)("Pdv_DataEmissao"))))+anywheresoftware.b4a.keywords.Common.CRLF;
						_receipt = _receipt+"------------------------------------------------------------\n";
						_receipt = _receipt+"DESCRIÇÃO | PREÇO | QTD | TOTAL \n";
						_receipt = _receipt+"------------------------------------------------------------\n";
						_itms = new anywheresoftware.b4a.objects.collections.List();
						_itms.Initialize();
						_itemsresult = new anywheresoftware.b4a.objects.collections.List();
						// Waits for the item query for this sale number and resumes at step 19
						// with the List result.
						anywheresoftware.b4a.keywords.Common.WaitFor("complete", parent.processBA, this, parent._getsaleitemsasync(BA.ObjectToString(_sale.Get((Object)("Pdv_NumeroNFCe")))));
						this.state = 19;
						return;
					case 19:
						this.state = 5;
						_itemsresult = (anywheresoftware.b4a.objects.collections.List) result[0];
						;
						if (true) break;

					case 5:
						//if
						this.state = 8;
						// A failed request still returns GetSaleItemsAsync's empty, initialized
						// list, so the receipt is then built without item lines. Only a success
						// reply that has no data entry gives an uninitialized list and stops the
						// receipt here.
						if (_itemsresult.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
							this.state = 7;
						};
						if (true) break;

					case 7:
						this.state = 8;
						anywheresoftware.b4a.keywords.Common.LogImpl("25046311","Erro: itens da venda não encontrados.",0);
						if (true) {
							anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,"");return;};
						if (true) break;

					case 8:
						this.state = 9;
						;
						_itms = _itemsresult;
						 if (true) break;

					case 9:
						//for
						this.state = 18;
						// Walks the item list: step 20 fetches item index12 or ends at step 18,
						// and step 21 advances the index.
						_item = new anywheresoftware.b4a.objects.collections.Map();
						group12 = _itms;
						index12 = 0;
						groupLen12 = group12.getSize();
						this.state = 20;
						if (true) break;

					case 11:
						this.state = 12;
						 if (true) break;

					case 12:
						//if
						this.state = 17;
						// An item that is not a map is skipped by jumping straight to the index
						// step.
						if (_item.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
							this.state = 14;
						} else {
							this.state = 16;
						}if (true) break;

					case 14:
						// skips items that are not initialized
						this.state = 17;
						this.state = 21;
						if (true) continue;
						 if (true) break;

					case 16:
						this.state = 17;
						;
						 if (true) break;

					case 17:
						this.state = 21;
						;
						// The cast to int truncates a fractional quantity, so 2.7 becomes 2, and
						// the subtotal below uses that integer.
						_qty = (int) (BA.ObjectToNumber(_item.Get((Object)("Pdv_Quantidade"))));
						_product = BA.ObjectToString(_item.Get((Object)("Pdv_Descricao")));
						_unitprice = BA.ObjectToNumber(_item.Get((Object)("Pdv_VlrUnitario")));
						// The subtotal is worked out here from the quantity and the unit price.
						// Example: 3 x 4.50 gives 13.50.
						_subtotal = _qty*_unitprice;
						_receipt = _receipt+_product+anywheresoftware.b4a.keywords.Common.CRLF;
						_receipt = _receipt+"                          R$"+anywheresoftware.b4a.keywords.Common.NumberFormat2(_unitprice,(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.True)+" x "+BA.NumberToString(_qty)+" =  R$"+anywheresoftware.b4a.keywords.Common.NumberFormat2(_subtotal,(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.True)+"\n";
						 if (true) break;
						if (true) break;

					case 18:
						this.state = -1;
						;
						_receipt = _receipt+"------------------------------------------------------------\n";
						// Prints the sale's stored total, not the sum of the item subtotals above.
						_receipt = _receipt+"                Total.............: R$ "+anywheresoftware.b4a.keywords.Common.NumberFormat2(BA.ObjectToNumber(_sale.Get((Object)("Pdv_TotalGeralPAgar"))),(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.True)+"\n";
						_pinfo = new anywheresoftware.b4a.objects.collections.Map();
						_pinfo.Initialize();
						_payresult = new anywheresoftware.b4a.objects.collections.Map();
						// Waits for the payment query and resumes at step 22 with the Map result.
						anywheresoftware.b4a.keywords.Common.WaitFor("complete", parent.processBA, this, parent._getpaymentinfoasync(BA.ObjectToString(_sale.Get((Object)("Pdv_NumeroNFCe")))));
						this.state = 22;
						return;
					case 22:
						this.state = -1;
						_payresult = (anywheresoftware.b4a.objects.collections.Map) result[0];
						_pinfo = _payresult;
						;
						// Uses the first payment row's form name. The empty map returned on any
						// failure makes this fall back to "Dinheiro".
						_receipt = _receipt+"                 Pagamento: "+BA.ObjectToString(_pinfo.GetDefault((Object)("Pgto_FormaNome"),(Object)("Dinheiro")))+"\n";
						_receipt = _receipt+"------------------------------------------------------------\n\n";
						_receipt = _receipt+"         Obrigado pela preferência!\n";
						if (true) {
							anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,_receipt);return;};
						if (true) break;
					case 20:
						this.state = 18;
						if (index12 < groupLen12) {
							this.state = 11;
							_item = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(group12.Get(index12))));}
						if (true) break;
					case 21:
						this.state = 20;
						index12++;
						if (true) break;
					}
				}
			}
		}
	/**
	 * Fetches the payment rows of one sale and completes with the first row as a Map, or with an
	 * empty, initialized map when the request fails, success is not true or no row comes back.
	 */
	public static class ResumableSub_GetPaymentInfoAsync extends BA.ResumableSub {

		public ResumableSub_GetPaymentInfoAsync(b4a.SoftFacil.frm_pesquisa_vendas_pdv parent,String _salenum) {
			this.parent = parent;
			this._salenum = _salenum;
		}
		b4a.SoftFacil.frm_pesquisa_vendas_pdv parent;
		String _salenum;
		anywheresoftware.b4a.objects.collections.Map _payinfo = null;
		b4a.SoftFacil.httpjob _job = null;
		anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
		anywheresoftware.b4a.objects.collections.Map _root = null;
		anywheresoftware.b4a.objects.collections.List _datalist = null;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

			while (true) {
				switch (state) {
					case -1:
						anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);return;

					case 0:
						this.state = 1;
						_payinfo = new anywheresoftware.b4a.objects.collections.Map();
						_payinfo.Initialize();
						// Overwrites the shared starter query fields. They are consumed at once by
						// _poststring below, before this sub suspends.
						parent.mostCurrent._starter._str_sql = "SELECT * FROM pdv_pag_fim WHERE Pdv_NumeroNFCe = "+_salenum;
						parent.mostCurrent._starter._post_query = ("{\"dbsenha\":\""+parent.mostCurrent._starter._senhapw+"\",\"database\":\""+parent.mostCurrent._starter._databasename+"\", \"query\":\""+parent.mostCurrent._starter._str_sql+"\"}");
						_job = new b4a.SoftFacil.httpjob();
						_job._initialize(parent.processBA,"GetPaymentInfo",parent.getObject());
						_job._poststring(parent.mostCurrent._starter._urlbase,parent.mostCurrent._starter._post_query);
						_job._getrequest().SetContentType("application/json");
						// Waits for this job's jobdone event and resumes at step 13 with the
						// finished job.
						anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", parent.processBA, this, (Object)(_job));
						this.state = 13;
						return;
					case 13:
						this.state = 1;
						_job = (b4a.SoftFacil.httpjob) result[0];
						;
						if (true) break;

					case 1:
						//if
						this.state = 12;
						if (_job._success) { 
							this.state = 3;
						};
						if (true) break;

					case 3:
						this.state = 4;
						_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
						_parser.Initialize(_job._getstring());
						_root = new anywheresoftware.b4a.objects.collections.Map();
						_root = _parser.NextObject();
						 if (true) break;

					case 4:
						//if
						this.state = 11;
						// The reply's success entry must equal Boolean True. A reply without it
						// makes Get return null, and the equals call then throws.
						if (_root.Get((Object)("success")).equals((Object)(anywheresoftware.b4a.keywords.Common.True))) { 
							this.state = 6;
						};
						if (true) break;

					case 6:
						this.state = 7;
						_datalist = new anywheresoftware.b4a.objects.collections.List();
						_datalist = (anywheresoftware.b4a.objects.collections.List)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_root.Get((Object)("data")))));
						 if (true) break;

					case 7:
						//if
						this.state = 10;
						// Only the first returned row is kept.
						if (_datalist.getSize()>0) { 
							this.state = 9;
						};
						if (true) break;

					case 9:
						this.state = 10;
						_payinfo = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_datalist.Get((int) (0)))));
						 if (true) break;

					case 10:
						this.state = 11;
						;
						 if (true) break;

					case 11:
						this.state = 12;
						;
						 if (true) break;

					case 12:
						this.state = -1;
						;
						// Releases the job on every path that reaches step 12, before the result
						// is returned.
						_job._release();
						if (true) {
							anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,_payinfo);return;};
						if (true) break;
					}
				}
			}
		}
	/**
	 * Fetches the description, unit price and quantity of each item of one sale. It completes with
	 * the reply's data list, or with the empty, initialized list when the request fails or success
	 * is not true.
	 */
	public static class ResumableSub_GetSaleItemsAsync extends BA.ResumableSub {

		public ResumableSub_GetSaleItemsAsync(b4a.SoftFacil.frm_pesquisa_vendas_pdv parent,String _salenum) {
			this.parent = parent;
			this._salenum = _salenum;
		}
		b4a.SoftFacil.frm_pesquisa_vendas_pdv parent;
		String _salenum;
		anywheresoftware.b4a.objects.collections.List _items = null;
		b4a.SoftFacil.httpjob _job = null;
		anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
		anywheresoftware.b4a.objects.collections.Map _root = null;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

			while (true) {
				switch (state) {
					case -1:
						anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);return;

					case 0:
						this.state = 1;
						_items = new anywheresoftware.b4a.objects.collections.List();
						_items.Initialize();
						parent.mostCurrent._starter._str_sql = "SELECT Pdv_Descricao, Pdv_VlrUnitario, Pdv_Quantidade FROM pdv_itens_nfce_fim WHERE Pdv_NumeroNFCe = "+_salenum;
						parent.mostCurrent._starter._post_query = ("{\"dbsenha\":\""+parent.mostCurrent._starter._senhapw+"\",\"database\":\""+parent.mostCurrent._starter._databasename+"\", \"query\":\""+parent.mostCurrent._starter._str_sql+"\"}");
						_job = new b4a.SoftFacil.httpjob();
						_job._initialize(parent.processBA,"GetSaleItems",parent.getObject());
						_job._poststring(parent.mostCurrent._starter._urlbase,parent.mostCurrent._starter._post_query);
						_job._getrequest().SetContentType("application/json");
						// Waits for this job's jobdone event and resumes at step 9 with the
						// finished job.
						anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", parent.processBA, this, (Object)(_job));
						this.state = 9;
						return;
					case 9:
						this.state = 1;
						_job = (b4a.SoftFacil.httpjob) result[0];
						;
						if (true) break;

					case 1:
						//if
						this.state = 8;
						if (_job._success) { 
							this.state = 3;
						};
						if (true) break;

					case 3:
						this.state = 4;
						_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
						_parser.Initialize(_job._getstring());
						_root = new anywheresoftware.b4a.objects.collections.Map();
						_root = _parser.NextObject();
						 if (true) break;

					case 4:
						//if
						this.state = 7;
						if (_root.Get((Object)("success")).equals((Object)(anywheresoftware.b4a.keywords.Common.True))) { 
							this.state = 6;
						};
						if (true) break;

					case 6:
						this.state = 7;
						// Replaces the empty list with the reply's data. A missing data entry
						// wraps null, which leaves an uninitialized list for BuildReceiptAsync to
						// reject.
						_items = (anywheresoftware.b4a.objects.collections.List)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_root.Get((Object)("data")))));
						 if (true) break;

					case 7:
						this.state = 8;
						;
						 if (true) break;

					case 8:
						this.state = -1;
						;
						_job._release();
						if (true) {
							anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,_items);return;};
						if (true) break;
					}
				}
			}
		}

	/**
	 * Calls main's process globals setup by reflection. Any failure is rethrown unchecked, which
	 * stops creation.
	 */
	public static void initializeProcessGlobals() {
		try {
			Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Passes the result to the BA first, then to any hook registered for onactivityresult.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This instance becomes mostCurrent before anything else runs, so subs raised during
        // creation see it.
        mostCurrent = this;
		// The first creation in a process builds processBA and records the display density. A
		// later creation instead finishes an older instance that paused without finishing.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "b4a.SoftFacil", "b4a.SoftFacil.frm_pesquisa_vendas_pdv");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (frm_pesquisa_vendas_pdv).");
				p.finish();
			}
		}
        // Marked paused until afterFirstLayout raises activity_resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		if (!includeTitle) {
        	// requestFeature must be called before setContentView below, or Android throws.
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);   
        }
		// Clears the shared activity BA until afterFirstLayout creates the one for this instance.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // Only when this returns true is the first layout poll scheduled here, 5 ms later.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a nonzero width, pins the layout params to the
	 * measured size, then runs afterFirstLayout once.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // A newer instance may have become mostCurrent while this one waited for layout. Only the
        // current one goes on.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "b4a.SoftFacil", "b4a.SoftFacil.frm_pesquisa_vendas_pdv");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts view id numbering before the layout for this instance is loaded.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // The SHELL and CREATE events are raised only when the runtime check for shell mode
        // passes.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "b4a.SoftFacil.frm_pesquisa_vendas_pdv", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Order matters: process globals, then _globals, which creates the view wrappers and
        // _httpjob1, then activity_create, which uses them.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (frm_pesquisa_vendas_pdv) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may have caused another instance to become mostCurrent. Then resume is
		// not raised for this one.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (frm_pesquisa_vendas_pdv) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called by reflection, and only on API 11 or later.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
	}
	@Override
	public void addMenuItem(B4AMenuItem menuItem) {
		// The list is created on first use. onCreateOptionsMenu returns false while it is still
		// null.
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(menuItem);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
	        try {
                // The action bar home button is enabled only when the activity_actionbarhomeclick
                // sub exists.
                if (processBA.subExists("activity_actionbarhomeclick")) {
                    Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                        getClass().getMethod("getActionBar").invoke(this), true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A hook that returns true replaces the menu built here.
            if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
                return true;		
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so the item sits on the bar when
				        // there is room.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
			// Each item raises its lower-cased event name plus "_click".
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The home button raises activity_actionbarhomeclick and consumes the selection.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }    
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 @Override
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 @Override
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // Raised only when an activity_windowfocuschanged sub exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return frm_pesquisa_vendas_pdv.class;
	}
    /**
     * Results of the subExists lookups, cached on the first key event.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// From API 18, back is handled in a posted runnable, so activity_keypress runs after
			// onKeyDown returns and the key is consumed at once.
			if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Other keys run synchronously. If the event is not consumed, Android's default
				// handling runs.
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null or true result consumes the key. A false result for the back key finishes the
			// activity.
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
		
	}
    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// A null or true result from activity_keyup consumes the key.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Replaces the stored intent, so later getIntent calls see the new one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Nothing to do when the pause comes before afterFirstLayout created _activity, or when
        // this instance is no longer mostCurrent.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		// Dismisses any open message box, including a pending delete confirmation.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (frm_pesquisa_vendas_pdv) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (frm_pesquisa_vendas_pdv) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
		// With dontPause set, the pause event is raised but the BA stays active and mostCurrent is
		// kept.
		if (!dontPause) {
			processBA.setActivityPaused(true);
			mostCurrent = null;
		}

        // An instance that pauses without finishing is remembered, so the next onCreate can finish
        // it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}
/**
 * View and module fields. _globals creates the wrappers, and LoadLayout binds the views of the
 * layout to the fields of the same names.
 */
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btclose = null;
public anywheresoftware.b4a.objects.ButtonWrapper _nt_new_venda = null;
public anywheresoftware.b4a.objects.AutoCompleteEditTextWrapper _txtpesquisa_nome = null;
public flm.b4a.maskededittext.MaskedEditTextWrapper _txt_data_ini = null;
public flm.b4a.maskededittext.MaskedEditTextWrapper _txt_data_fim = null;
public anywheresoftware.b4a.objects.ButtonWrapper _bt_filtra_por_data_hoje = null;
public anywheresoftware.b4a.objects.ButtonWrapper _bt_filtra_por_data_ontem = null;
public anywheresoftware.b4a.objects.ButtonWrapper _bt_filtra_por_data_este_mes = null;
public anywheresoftware.b4a.objects.ButtonWrapper _bt_filtra_por_data_mes_passado = null;
public anywheresoftware.b4a.objects.ButtonWrapper _bt_filtra_por_data_este_ano = null;
/**
 * Holds one panel per sale. Each entry's value is the sale's raw map, which the delete and print
 * subs read back by index.
 */
public b4a.example3.customlistview _customlistview1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_total_vendas_no_list = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblcolumn1_data = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblcolumn2_cliente = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblcolumn3_valor_total_itens = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_delete = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_print = null;
/**
 * Shared job for list queries (name HttpJob1). It is initialized once in activity_create and
 * released in activity_pause.
 */
public b4a.SoftFacil.httpjob _httpjob1 = null;
public b4a.example.dateutils _dateutils = null;
public b4a.SoftFacil.main _main = null;
public b4a.SoftFacil.frm_pdv _frm_pdv = null;
public b4a.SoftFacil.scanbar _scanbar = null;
public b4a.SoftFacil.frm_print _frm_print = null;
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
/**
 * Shared state holder: connection settings, the current query text and the selected sale number
 * all pass through it.
 */
public b4a.SoftFacil.starter _starter = null;
public b4a.SoftFacil.b4xcollections _b4xcollections = null;
public b4a.SoftFacil.xuiviewsutils _xuiviewsutils = null;
public b4a.SoftFacil.httputils2service _httputils2service = null;

	@Override
	public void onResume() {
        super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // activityBA is still null during the first creation. afterFirstLayout raises resume in
        // that case.
        if (activityBA != null) { //will be null during activity create
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Raises activity_resume from the message queue, but only if the instance it was posted for is
     * still mostCurrent when it runs.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			frm_pesquisa_vendas_pdv mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (frm_pesquisa_vendas_pdv) Resume **");
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[]) null);
		}
    }
	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
			// A grant result of 0 is PackageManager.PERMISSION_GRANTED, so each permission is
			// reported with a Boolean.
			Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
			processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
            
        }
	}

private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
}


/**
 * Loads the layout, initializes the list job once, records this screen in starter._origem, focuses
 * the search field, requests the latest sales and styles the inputs. Any exception is logged and
 * shown as a toast instead of stopping creation.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
try {
mostCurrent._activity.LoadLayout("pesquisa_pdv",mostCurrent.activityBA);
// _httpjob1 exists after _globals but is initialized only once. Later calls find it initialized.
if (mostCurrent._httpjob1.IsInitialized() == false) { 
mostCurrent._httpjob1._initialize(processBA,"HttpJob1",frm_pesquisa_vendas_pdv.getObject());
 };
mostCurrent._starter._origem = "VENDAS_PDV";
if (mostCurrent._txtpesquisa_nome.IsInitialized()) { 
mostCurrent._txtpesquisa_nome.RequestFocus();
 };
// Only posts the query. The rows arrive later through _jobdone.
_carregagrid();
// Runs after _carregagrid. Besides styling, it sets the global date format to yyyy-MM-dd, which
// the date filter buttons depend on.
_configureui();
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("24128785","Erro em Activity_Create: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao inicializar tela!"),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
// Back returns to frm_menu and finishes this screen. Returning true keeps runDirectly from
// finishing it a second time.
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
mostCurrent._starter._origem = "MENU";
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("frm_menu"));
mostCurrent._activity.Finish();
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
// Other keys return false, so Android's default handling still runs.
if (true) return anywheresoftware.b4a.keywords.Common.False;
return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
try {
// Releases the list job only when it was initialized. Errors are logged, not shown.
if (mostCurrent._httpjob1.IsInitialized()) { 
mostCurrent._httpjob1._release();
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("24849668","Erro em Activity_Pause: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Replaces the edit text's background with a GradientDrawable of the given color and corner
 * radius, created and applied through reflection.
 */
public static String  _arredondaredittext(anywheresoftware.b4a.objects.EditTextWrapper _et,int _corfundo,float _arredondamento) throws Exception{
anywheresoftware.b4j.object.JavaObject _refeditt = null;
anywheresoftware.b4j.object.JavaObject _refshape = null;
_refeditt = (anywheresoftware.b4j.object.JavaObject)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _et.getObject()));
_refshape = new anywheresoftware.b4j.object.JavaObject();
_refshape.InitializeNewInstance("android.graphics.drawable.GradientDrawable",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
_refshape.RunMethod("setColor",new Object[]{(Object)(_corfundo)});
_refshape.RunMethod("setCornerRadius",new Object[]{(Object)(_arredondamento)});
_refeditt.RunMethod("setBackground",new Object[]{_refshape.getObject()});
return "";
}
/**
 * Sets both fields to the first and last day of the current year and runs the filter. Example for
 * day 15 of month 3: going back 14 days reaches day 1, then going back 2 months reaches day 1 of
 * month 1. The end date adds 9 months to reach month 12 and then 31 - 15 = 16 days to reach day
 * 31.
 */
public static String  _bt_filtra_por_data_este_ano_click() throws Exception{
long _agora = 0L;
long _inicio = 0L;
long _fim = 0L;
_agora = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
_inicio = anywheresoftware.b4a.keywords.Common.DateTime.Add(_agora,(int) (0),(int) (0),(int) (-anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(_agora)+1));
_inicio = anywheresoftware.b4a.keywords.Common.DateTime.Add(_inicio,(int) (0),(int) (-anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(_agora)+1),(int) (0));
_fim = anywheresoftware.b4a.keywords.Common.DateTime.Add(_agora,(int) (0),(int) (0),(int) (0));
_fim = anywheresoftware.b4a.keywords.Common.DateTime.Add(_fim,(int) (0),(int) (12-anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(_agora)),(int) (0));
_fim = anywheresoftware.b4a.keywords.Common.DateTime.Add(_fim,(int) (0),(int) (0),(int) (31-anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(_fim)));
// DateTime.Date uses the global format that _getcurrentdatetime set to yyyy-MM-dd, which is the
// 10-character form _formatadata and the SQL expect.
mostCurrent._txt_data_ini.setText((Object)(_formatadata(anywheresoftware.b4a.keywords.Common.DateTime.Date(_inicio))));
mostCurrent._txt_data_fim.setText((Object)(_formatadata(anywheresoftware.b4a.keywords.Common.DateTime.Date(_fim))));
_filtrarpordata(anywheresoftware.b4a.keywords.Common.DateTime.Date(_inicio),anywheresoftware.b4a.keywords.Common.DateTime.Date(_fim));
return "";
}
/**
 * The range runs from the first of this month to one month later minus a day. In a 28-day month
 * this ends on day 28.
 */
public static String  _bt_filtra_por_data_este_mes_click() throws Exception{
long _hoje = 0L;
long _inicio = 0L;
long _fim = 0L;
_hoje = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
_inicio = anywheresoftware.b4a.keywords.Common.DateTime.Add(_hoje,(int) (0),(int) (0),(int) (-anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+1));
_fim = anywheresoftware.b4a.keywords.Common.DateTime.Add(_inicio,(int) (0),(int) (1),(int) (-1));
mostCurrent._txt_data_ini.setText((Object)(_formatadata(anywheresoftware.b4a.keywords.Common.DateTime.Date(_inicio))));
mostCurrent._txt_data_fim.setText((Object)(_formatadata(anywheresoftware.b4a.keywords.Common.DateTime.Date(_fim))));
_filtrarpordata(anywheresoftware.b4a.keywords.Common.DateTime.Date(_inicio),anywheresoftware.b4a.keywords.Common.DateTime.Date(_fim));
return "";
}
/**
 * Today's date is used as both the start and the end. _filtrarpordata widens it to the whole day.
 */
public static String  _bt_filtra_por_data_hoje_click() throws Exception{
long _hoje = 0L;
String _datahoje = "";
_hoje = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
_datahoje = anywheresoftware.b4a.keywords.Common.DateTime.Date(_hoje);
mostCurrent._txt_data_ini.setText((Object)(_formatadata(_datahoje)));
mostCurrent._txt_data_fim.setText((Object)(_formatadata(_datahoje)));
_filtrarpordata(_datahoje,_datahoje);
return "";
}
/**
 * The start goes back to day 1 and then one more month. The end goes back day-of-month days from
 * now, which lands on the last day of the previous month. From day 15, going back 15 days reaches
 * that last day.
 */
public static String  _bt_filtra_por_data_mes_passado_click() throws Exception{
long _agora = 0L;
long _inicio = 0L;
long _fim = 0L;
_agora = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
_inicio = anywheresoftware.b4a.keywords.Common.DateTime.Add(anywheresoftware.b4a.keywords.Common.DateTime.Add(_agora,(int) (0),(int) (0),(int) (-anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+1)),(int) (0),(int) (-1),(int) (0));
_fim = anywheresoftware.b4a.keywords.Common.DateTime.Add(anywheresoftware.b4a.keywords.Common.DateTime.getNow(),(int) (0),(int) (0),(int) (-anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow())));
mostCurrent._txt_data_ini.setText((Object)(_formatadata(anywheresoftware.b4a.keywords.Common.DateTime.Date(_inicio))));
mostCurrent._txt_data_fim.setText((Object)(_formatadata(anywheresoftware.b4a.keywords.Common.DateTime.Date(_fim))));
_filtrarpordata(anywheresoftware.b4a.keywords.Common.DateTime.Date(_inicio),anywheresoftware.b4a.keywords.Common.DateTime.Date(_fim));
return "";
}
public static String  _bt_filtra_por_data_ontem_click() throws Exception{
long _ontem = 0L;
String _dataontem = "";
// Goes back one day from now. Both ends of the range are that day.
_ontem = anywheresoftware.b4a.keywords.Common.DateTime.Add(anywheresoftware.b4a.keywords.Common.DateTime.getNow(),(int) (0),(int) (0),(int) (-1));
_dataontem = anywheresoftware.b4a.keywords.Common.DateTime.Date(_ontem);
mostCurrent._txt_data_ini.setText((Object)(_formatadata(_dataontem)));
mostCurrent._txt_data_fim.setText((Object)(_formatadata(_dataontem)));
_filtrarpordata(_dataontem,_dataontem);
return "";
}
public static String  _btclose_click() throws Exception{
mostCurrent._starter._origem = "MENU";
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("frm_menu"));
mostCurrent._activity.Finish();
return "";
}
/**
 * Starts the delete state machine, which runs up to the confirmation dialog and returns. No
 * wrapper is returned, so callers cannot wait on it.
 */
public static void  _btn_delete_click() throws Exception{
ResumableSub_btn_delete_Click rsub = new ResumableSub_btn_delete_Click(null);
rsub.resume(processBA, null);
}
/**
 * Starts the print state machine and returns its wrapper, which completes with True or False.
 */
public static anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _btn_print_click() throws Exception{
ResumableSub_btn_print_Click rsub = new ResumableSub_btn_print_Click(null);
rsub.resume(processBA, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
/**
 * Starts the receipt builder. The wrapper completes with the receipt text, and the caller waits on
 * its complete event.
 */
public static anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _buildreceiptasync(anywheresoftware.b4a.objects.collections.Map _sale) throws Exception{
ResumableSub_BuildReceiptAsync rsub = new ResumableSub_BuildReceiptAsync(null,_sale);
rsub.resume(processBA, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
/**
 * Asks for the 20 latest sales, newest first. The inner join leaves out sales with no matching
 * cadcliente row. The reply comes back to _jobdone under the job name HttpJob1.
 */
public static String  _carregagrid() throws Exception{
mostCurrent._starter._str_sql = "SELECT v.Pdv_NumeroNFCe, v.pdv_id_Cliente, v.Pdv_TotalGeralPAgar, v.Pdv_DataEmissao, c.nome FROM pdv_vendas_nfce_fim v INNER JOIN cadcliente c ON v.pdv_id_Cliente = c.codigo ORDER BY v.Pdv_DataEmissao DESC LIMIT 20";
mostCurrent._starter._post_query = ("{\"dbsenha\":\""+mostCurrent._starter._senhapw+"\",\"database\":\""+mostCurrent._starter._databasename+"\", \"query\":\""+mostCurrent._starter._str_sql+"\"}");
mostCurrent._httpjob1._poststring(mostCurrent._starter._urlbase,mostCurrent._starter._post_query);
mostCurrent._httpjob1._getrequest().SetContentType("application/json");
return "";
}
/**
 * Empties the list, shows a zero total and shows a toast.
 */
public static String  _clearlistandshowempty() throws Exception{
mostCurrent._customlistview1._clear();
mostCurrent._lbl_total_vendas_no_list.setText(BA.ObjectToCharSequence("Total: R$ 0,00"));
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Nenhum dado encontrado!"),anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _configureui() throws Exception{
anywheresoftware.b4a.objects.EditTextWrapper _et = null;
try {
// Sets the background colors first. The rounded backgrounds set below then replace these
// backgrounds.
mostCurrent._txt_data_ini.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (50),(int) (50),(int) (50)));
mostCurrent._txt_data_fim.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (102),(int) (106),(int) (83)));
mostCurrent._txtpesquisa_nome.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (102),(int) (106),(int) (83)));
_et = (anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._txt_data_ini.getObject())));
_arredondaredittext(_et,anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (50),(int) (50),(int) (50)),(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (6))));
_et = (anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._txt_data_fim.getObject())));
_arredondaredittext(_et,anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (50),(int) (50),(int) (50)),(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (6))));
_et = (anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._txtpesquisa_nome.getObject())));
_arredondaredittext(_et,anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (50),(int) (50),(int) (50)),(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (6))));
mostCurrent._starter._pdv_dataemissao = _getcurrentdatetime();
mostCurrent._starter._pdv_hora_xml = _getcurrentdatetime();
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("24194317","Erro em ConfigureUI: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
/**
 * Both arguments must be yyyy-MM-dd strings. The range covers from 00:00:00 on the start day to
 * 23:59:59 on the end day, and at most 20 rows are returned.
 */
public static String  _filtrarpordata(String _datainicio,String _datafim) throws Exception{
mostCurrent._starter._str_sql = ("SELECT v.Pdv_NumeroNFCe, v.pdv_id_Cliente, v.Pdv_TotalGeralPAgar, v.Pdv_DataEmissao, c.nome FROM pdv_vendas_nfce_fim v INNER JOIN cadcliente c ON v.pdv_id_Cliente = c.codigo WHERE v.Pdv_DataEmissao BETWEEN '"+_datainicio+" 00:00:00' AND '"+_datafim+" 23:59:59' ORDER BY v.Pdv_DataEmissao DESC LIMIT 20");
mostCurrent._starter._post_query = ("{\"dbsenha\":\""+mostCurrent._starter._senhapw+"\",\"database\":\""+mostCurrent._starter._databasename+"\", \"query\":\""+mostCurrent._starter._str_sql+"\"}");
mostCurrent._httpjob1._poststring(mostCurrent._starter._urlbase,mostCurrent._starter._post_query);
mostCurrent._httpjob1._getrequest().SetContentType("application/json");
return "";
}
/**
 * Turns a 10-character yyyy-MM-dd string into dd/MM/yyyy. Strings of any other length are returned
 * unchanged.
 */
public static String  _formatadata(String _data) throws Exception{
if (_data.length()==10) { 
if (true) return _data.substring((int) (8),(int) (10))+"/"+_data.substring((int) (5),(int) (7))+"/"+_data.substring((int) (0),(int) (4));
 };
if (true) return _data;
return "";
}
/**
 * Pads numbers shorter than six characters to six integer digits without grouping, so 42 becomes
 * 000042. Text that is not numeric makes parseDouble throw. Strings of six or more characters are
 * returned as given.
 */
public static String  _formatanumero(String _numero) throws Exception{
if (_numero.length()<6) { 
if (true) return anywheresoftware.b4a.keywords.Common.NumberFormat2((double)(Double.parseDouble(_numero)),(int) (6),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False);
 };
if (true) return _numero;
return "";
}
/**
 * Returns the current time as yyyy-MM-dd HH:mm:ss. The side effect is that these formats stay set
 * for the whole process.
 */
public static String  _getcurrentdatetime() throws Exception{
long _ticks = 0L;
_ticks = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd");
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm:ss");
if (true) return (anywheresoftware.b4a.keywords.Common.DateTime.Date(_ticks)+" "+anywheresoftware.b4a.keywords.Common.DateTime.Time(_ticks));
return "";
}
/**
 * Starts the payment lookup for one sale number and returns its wrapper, which completes with a
 * Map.
 */
public static anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _getpaymentinfoasync(String _salenum) throws Exception{
ResumableSub_GetPaymentInfoAsync rsub = new ResumableSub_GetPaymentInfoAsync(null,_salenum);
rsub.resume(processBA, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
/**
 * Starts the item lookup for one sale number and returns its wrapper, which completes with a List.
 */
public static anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _getsaleitemsasync(String _salenum) throws Exception{
ResumableSub_GetSaleItemsAsync rsub = new ResumableSub_GetSaleItemsAsync(null,_salenum);
rsub.resume(processBA, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
/**
 * Creates fresh, unbound wrappers for this instance. LoadLayout and _initialize fill them in
 * later.
 */
public static String  _globals() throws Exception{
mostCurrent._btclose = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._nt_new_venda = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._txtpesquisa_nome = new anywheresoftware.b4a.objects.AutoCompleteEditTextWrapper();
mostCurrent._txt_data_ini = new flm.b4a.maskededittext.MaskedEditTextWrapper();
mostCurrent._txt_data_fim = new flm.b4a.maskededittext.MaskedEditTextWrapper();
mostCurrent._bt_filtra_por_data_hoje = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._bt_filtra_por_data_ontem = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._bt_filtra_por_data_este_mes = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._bt_filtra_por_data_mes_passado = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._bt_filtra_por_data_este_ano = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._customlistview1 = new b4a.example3.customlistview();
mostCurrent._lbl_total_vendas_no_list = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblcolumn1_data = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblcolumn2_cliente = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblcolumn3_valor_total_itens = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btn_delete = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btn_print = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._httpjob1 = new b4a.SoftFacil.httpjob();
return "";
}
/**
 * Reached from _jobdone only for HttpJob1 replies. It rejects a null or failed job and an empty
 * body, then sends the parsed reply to the success or error handler. Any exception, including one
 * from a missing success key, is logged and shown as a toast.
 */
public static String  _httpjob1_responsesuccess(b4a.SoftFacil.httpjob _job1) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.Map _root = null;
String _responsestring = "";
try {
if (_job1== null || _job1._success==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Erro na resposta do servidor"),anywheresoftware.b4a.keywords.Common.True);
if (true) return "";
 };
_responsestring = _job1._getstring();
if (_responsestring.length()==0) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Resposta vazia do servidor"),anywheresoftware.b4a.keywords.Common.True);
if (true) return "";
 };
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_responsestring);
_root = new anywheresoftware.b4a.objects.collections.Map();
_root = _parser.NextObject();
if ((_root.Get((Object)("success"))).equals((Object)(anywheresoftware.b4a.keywords.Common.True))) { 
_processsuccessresponse(_root);
 }else {
_processerrorresponse(_root);
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("25373975","Erro em HttpJob1_ResponseSuccess: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao processar resposta!"),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Adds "%" to non-empty search text and moves the cursor to the end of the field.
 */
public static String  _img_add_porceto_click() throws Exception{
if ((mostCurrent._txtpesquisa_nome.getText()).equals("") == false) { 
mostCurrent._txtpesquisa_nome.setText(BA.ObjectToCharSequence(mostCurrent._txtpesquisa_nome.getText()+"%"));
 };
mostCurrent._txtpesquisa_nome.setSelectionStart(mostCurrent._txtpesquisa_nome.getText().length());
return "";
}
/**
 * Clears the search and both date fields, then reloads the 20 latest sales with no filter.
 */
public static String  _img_clean_click() throws Exception{
mostCurrent._txtpesquisa_nome.setText(BA.ObjectToCharSequence(""));
mostCurrent._txt_data_ini.setText((Object)(""));
mostCurrent._txt_data_fim.setText((Object)(""));
_carregagrid();
return "";
}
/**
 * Receives finished jobs posted to this activity and dispatches them by job name. A failed job is
 * reported and released before any name is checked. Each delete step starts the next one only when
 * its reply's success is true. A failed step shows the server error and stops the chain, leaving
 * the earlier deletes in place.
 */
public static String  _jobdone(b4a.SoftFacil.httpjob _job1) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.Map _root = null;
b4a.SoftFacil.httpjob _deletepaymentsjob = null;
b4a.SoftFacil.httpjob _deletesalejob = null;
if (anywheresoftware.b4a.keywords.Common.Not(_job1._success)) { 
anywheresoftware.b4a.keywords.Common.LogImpl("25308463","Erro na requisição: "+_job1._errormessage,0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Erro na requisição: "+_job1._errormessage),anywheresoftware.b4a.keywords.Common.True);
_job1._release();
if (true) return "";
 };
// Logs the full reply body of every successful job.
anywheresoftware.b4a.keywords.Common.LogImpl("25308418","Resposta do servidor: "+_job1._getstring(),0);
// A sale is deleted in steps: items, then payments, then the sale itself.
if ((_job1._jobname).equals("HttpJob1")) { 
_httpjob1_responsesuccess(_job1);
 }else {
if ((_job1._jobname).equals("DeleteItems")) { 
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_job1._getstring());
_root = new anywheresoftware.b4a.objects.collections.Map();
_root = _parser.NextObject();
if ((_root.Get((Object)("success"))).equals((Object)(anywheresoftware.b4a.keywords.Common.True))) { 
// Reads the sale number that the delete sub stored in the shared starter field.
mostCurrent._starter._str_sql = ("DELETE FROM pdv_pag_fim WHERE Pdv_NumeroNFCe = "+BA.NumberToString(mostCurrent._starter._pdv_numeronfce)+"");
mostCurrent._starter._post_query = ("{\"dbsenha\":\""+mostCurrent._starter._senhapw+"\",\"database\":\""+mostCurrent._starter._databasename+"\", \"query\":\""+mostCurrent._starter._str_sql+"\"}");
_deletepaymentsjob = new b4a.SoftFacil.httpjob();
_deletepaymentsjob._initialize(processBA,"DeletePayments",frm_pesquisa_vendas_pdv.getObject());
_deletepaymentsjob._poststring(mostCurrent._starter._urlbase,mostCurrent._starter._post_query);
_deletepaymentsjob._getrequest().SetContentType("application/json");
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao excluir itens: "+BA.ObjectToString(_root.Get((Object)("error")))),anywheresoftware.b4a.keywords.Common.True);
 };
 }else {
if ((_job1._jobname).equals("DeletePayments")) { 
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_job1._getstring());
_root = new anywheresoftware.b4a.objects.collections.Map();
_root = _parser.NextObject();
if ((_root.Get((Object)("success"))).equals((Object)(anywheresoftware.b4a.keywords.Common.True))) { 
mostCurrent._starter._str_sql = ("DELETE FROM pdv_vendas_nfce_fim WHERE Pdv_NumeroNFCe = "+BA.NumberToString(mostCurrent._starter._pdv_numeronfce)+"");
mostCurrent._starter._post_query = ("{\"dbsenha\":\""+mostCurrent._starter._senhapw+"\",\"database\":\""+mostCurrent._starter._databasename+"\", \"query\":\""+mostCurrent._starter._str_sql+"\"}");
_deletesalejob = new b4a.SoftFacil.httpjob();
_deletesalejob._initialize(processBA,"DeleteVenda",frm_pesquisa_vendas_pdv.getObject());
_deletesalejob._poststring(mostCurrent._starter._urlbase,mostCurrent._starter._post_query);
_deletesalejob._getrequest().SetContentType("application/json");
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao excluir pagamentos: "+BA.ObjectToString(_root.Get((Object)("error")))),anywheresoftware.b4a.keywords.Common.True);
 };
 }else {
if ((_job1._jobname).equals("DeleteVenda")) { 
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_job1._getstring());
_root = new anywheresoftware.b4a.objects.collections.Map();
_root = _parser.NextObject();
if ((_root.Get((Object)("success"))).equals((Object)(anywheresoftware.b4a.keywords.Common.True))) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Venda excluída com sucesso!"),anywheresoftware.b4a.keywords.Common.False);
// Reloads the list after the sale row itself has been deleted.
_carregagrid();
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao excluir venda: "+BA.ObjectToString(_root.Get((Object)("error")))),anywheresoftware.b4a.keywords.Common.True);
 };
 }}}}
;
// Releases the job for every name, including names that match no branch.
_job1._release();
return "";
}
/**
 * Reorders a yyyy-MM-dd prefix into dd/MM/yyyy and keeps the rest unchanged. For example,
 * yyyy-MM-dd HH:mm:ss becomes dd/MM/yyyy HH:mm:ss. Input shorter than 10 characters is returned as
 * given.
 */
public static String  _mysql_to_br(String _mysqldate) throws Exception{
if (_mysqldate.length()>=10) { 
String _datepart = "";
_datepart = _mysqldate.substring((int) (0),(int) (10));
String _brdate = "";
_brdate = _datepart.substring((int) (8),(int) (10))+"/"+_datepart.substring((int) (5),(int) (7))+"/"+_datepart.substring((int) (0),(int) (4));
if (_mysqldate.length()>10) { 
if (true) return _brdate+_mysqldate.substring((int) (10));
 }else {
if (true) return _brdate;
 };
 };
if (true) return _mysqldate;
return "";
}
/**
 * Resets the shared sale id and product list before frm_pdv opens, then finishes this screen.
 */
public static String  _nt_new_venda_click() throws Exception{
mostCurrent._starter._origem = "NEW_PDV";
mostCurrent._starter._pdv_selectedid_vendas_nfce = 0;
mostCurrent._starter._pdv_productlist.Clear();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("frm_pdv"));
mostCurrent._activity.Finish();
return "";
}
public static String  _process_globals() throws Exception{
_selectedvendanfce = (int) (0);
return "";
}
/**
 * Logs and shows the reply's error entry. A missing entry comes out as the string form of null.
 */
public static String  _processerrorresponse(anywheresoftware.b4a.objects.collections.Map _root) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("25701633","Erro na resposta: "+BA.ObjectToString(_root.Get((Object)("error"))),0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Erro: "+BA.ObjectToString(_root.Get((Object)("error")))),anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Returns quietly when the list view is not initialized. A missing or empty data list clears the
 * view and shows a toast instead of leaving old rows.
 */
public static String  _processsuccessresponse(anywheresoftware.b4a.objects.collections.Map _root) throws Exception{
anywheresoftware.b4a.objects.collections.List _datalist = null;
try {
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._customlistview1.IsInitialized())) { 
if (true) return "";
 };
_datalist = new anywheresoftware.b4a.objects.collections.List();
_datalist = (anywheresoftware.b4a.objects.collections.List)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_root.Get((Object)("data")))));
if (anywheresoftware.b4a.keywords.Common.Not(_datalist.IsInitialized()) || _datalist.getSize()==0) { 
_clearlistandshowempty();
if (true) return "";
 };
_updatelistwithdata(_datalist);
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("25439500","Erro em ProcessSuccessResponse: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao atualizar lista!"),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Rebuilds the list from scratch. Each row is handled in its own try block, so one bad row is
 * logged and skipped while the others are still added. The total adds up Pdv_TotalGeralPAgar of
 * each row that gets that far.
 */
public static String  _updatelistwithdata(anywheresoftware.b4a.objects.collections.List _datalist) throws Exception{
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _item = null;
anywheresoftware.b4a.objects.PanelWrapper _pnl = null;
double _totalvendas = 0;
mostCurrent._customlistview1._clear();
_totalvendas = 0;
{
final int step44 = 1;
// With an empty list the limit is -1 and the loop does not run, though _processsuccessresponse
// already stops empty lists before this point.
final int limit44 = (int) (_datalist.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit44 ;_i = _i + step44 ) {
try {
_item = new anywheresoftware.b4a.objects.collections.Map();
_item = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_datalist.Get(_i))));
if (anywheresoftware.b4a.keywords.Common.Not(_item.IsInitialized())) { 
if (true) continue;};
_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
_pnl.Initialize(mostCurrent.activityBA,"pnl");
_pnl.LoadLayout("row_layout_pesq_pdv",mostCurrent.activityBA);
_updatepanelwithdata(_pnl,_item,_i);
// Stores the sale's raw map as the row value. The delete and print subs read it back with
// getvalue.
mostCurrent._customlistview1._add((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _pnl.getObject())),(Object)(_item.getObject()));
_totalvendas = _totalvendas+BA.ObjectToNumber(_item.Get((Object)("Pdv_TotalGeralPAgar")));
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("25570577","Erro ao processar item "+BA.NumberToString(_i)+": "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
 }
};
mostCurrent._lbl_total_vendas_no_list.setText(BA.ObjectToCharSequence("Total: R$ "+anywheresoftware.b4a.keywords.Common.NumberFormat2(_totalvendas,(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.True)));
return "";
}
/**
 * Fills one row panel from a sale map. It relies on row_layout_pesq_pdv holding, in child order,
 * three labels, then the delete button, then the print button.
 */
public static String  _updatepanelwithdata(anywheresoftware.b4a.objects.PanelWrapper _pnl,anywheresoftware.b4a.objects.collections.Map _item,int _index) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lblcolumn1 = null;
anywheresoftware.b4a.objects.LabelWrapper _lblcolumn2 = null;
anywheresoftware.b4a.objects.LabelWrapper _lblcolumn3 = null;
anywheresoftware.b4a.objects.ButtonWrapper _btndelete = null;
anywheresoftware.b4a.objects.ButtonWrapper _btnprint = null;
String _datemysql = "";
_lblcolumn1 = new anywheresoftware.b4a.objects.LabelWrapper();
_lblcolumn1 = (anywheresoftware.b4a.objects.LabelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_pnl.GetView((int) (0)).getObject())));
_lblcolumn2 = new anywheresoftware.b4a.objects.LabelWrapper();
_lblcolumn2 = (anywheresoftware.b4a.objects.LabelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_pnl.GetView((int) (1)).getObject())));
_lblcolumn3 = new anywheresoftware.b4a.objects.LabelWrapper();
_lblcolumn3 = (anywheresoftware.b4a.objects.LabelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_pnl.GetView((int) (2)).getObject())));
_btndelete = new anywheresoftware.b4a.objects.ButtonWrapper();
_btndelete = (anywheresoftware.b4a.objects.ButtonWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(), (android.widget.Button)(_pnl.GetView((int) (3)).getObject())));
_btnprint = new anywheresoftware.b4a.objects.ButtonWrapper();
_btnprint = (anywheresoftware.b4a.objects.ButtonWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(), (android.widget.Button)(_pnl.GetView((int) (4)).getObject())));
_datemysql = BA.ObjectToString(_item.Get((Object)("Pdv_DataEmissao")));
// A date longer than 10 characters is shown as dd/MM/yyyy with the time dropped. A date of exactly
// 10 characters is shown unchanged.
if (_datemysql.length()>10) { 
_lblcolumn1.setText(BA.ObjectToCharSequence(_datemysql.substring((int) (8),(int) (10))+"/"+_datemysql.substring((int) (5),(int) (7))+"/"+_datemysql.substring((int) (0),(int) (4))));
 }else {
_lblcolumn1.setText(BA.ObjectToCharSequence(_datemysql));
 };
_lblcolumn2.setText(BA.ObjectToCharSequence(_item.GetDefault((Object)("nome"),(Object)("Sem Cliente"))));
_lblcolumn3.setText(BA.ObjectToCharSequence("R$ "+anywheresoftware.b4a.keywords.Common.NumberFormat2(BA.ObjectToNumber(_item.Get((Object)("Pdv_TotalGeralPAgar"))),(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.True)));
_pnl.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (70)));
_lblcolumn1.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (25),mostCurrent.activityBA));
_lblcolumn2.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (80),mostCurrent.activityBA));
_lblcolumn3.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (20),mostCurrent.activityBA));
_btndelete.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (15),mostCurrent.activityBA));
_btnprint.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (15),mostCurrent.activityBA));
// Rows alternate between two dark colors by their index in the data list, and skipped rows still
// use up an index.
if (_index%2==0) { 
_pnl.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (20),(int) (20),(int) (20)));
 }else {
_pnl.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (40),(int) (40),(int) (40)));
 };
return "";
}
/**
 * Has no body. The complete events are taken by the Wait For calls in the print and receipt subs.
 */
public static void  _complete(String _receiptcontent) throws Exception{
}
/**
 * Has no body. The dialog result is taken by the Wait For in the delete sub.
 */
public static void  _msgbox_result(int _result) throws Exception{
}
}
