/*
 * Robolectric tests of the sales list screen, reached from the menu's sales button. Sales, items
 * and payments are written straight into the three sale tables with SQL. The list is then read
 * back through its nested views as "date | client | total" text, and a sale's row is found by its
 * total. The tests cover the default listing, the date filters, delete, the drawn and printed
 * receipt, and moving between screens.
 */
package b4a.SoftFacil;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import java.io.File;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VendasTest {
    /**
     * SQL is the form in which Pdv_DataEmissao is written and read back; BR is the form the date
     * boxes and list rows show.
     */
    private static final DateTimeFormatter SQL = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"),
        BR = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    private static void openList() throws Exception {
        Host.launch();
        Host.click("bt_vendas");
        assertTrue(Host.top() instanceof frm_pesquisa_vendas_pdv);
    }

    /**
     * Counting tests start from zero rows; sales that other tests add afterwards are filtered out
     * by their totals.
     */
    private static void clearSales() throws Exception {
        for (String t : new String[] {"pdv_itens_nfce_fim", "pdv_pag_fim", "pdv_vendas_nfce_fim"})
            Host.sql("DELETE FROM " + t);
    }

    private static void sale(int num, int client, LocalDateTime when, String total) throws Exception {
        Host.sql("INSERT INTO pdv_vendas_nfce_fim (Pdv_NumeroNFCe, pdv_id_Cliente, Pdv_DataEmissao, Pdv_TotalGeralPAgar) VALUES ("
            + num + ", " + client + ", '" + when.format(SQL) + "', " + total + ")");
    }

    /** A sale of client 2, now, with a unique number (5 digits) and total; returns the number. */
    private static int saleWithItems() throws Exception {
        // For a non-negative nanoTime the remainder lies from 0 to 89998, so the number has five
        // digits. E.g. remainder 1234 gives sale 11234 with total 11234.25, a total tapRow can
        // tell apart.
        int num = 10000 + (int) (System.nanoTime() % 89999);
        sale(num, 2, LocalDateTime.now().withNano(0), num + ".25");
        // The receipt test expects these items as R$7.50 and R$4.00, and shows only PIX of the two
        // payments.
        Host.sql("INSERT INTO pdv_itens_nfce_fim (Pdv_NumeroNFCe, Pdv_Descricao, Pdv_VlrUnitario, Pdv_Quantidade) VALUES ("
            + num + ", 'CAFE 500G', 2.50, 3), (" + num + ", 'ACUCAR 1KG', 4.00, 1)");
        Host.sql("INSERT INTO pdv_pag_fim (Pdv_NumeroNFCe, Pgto_FormaNome, Pgto_vPag) VALUES (" + num + ", 'PIX', 5), (" + num
            + ", 'Dinheiro', 6.50)");
        return num;
    }

    private static List<ViewGroup> rowViews() {
        // The row container sits two levels under customlistview1. Each row's first child is the
        // panel that holds the date, client and total labels as children 0 to 2, plus the row's
        // buttons.
        ViewGroup rows = (ViewGroup) ((ViewGroup) ((ViewGroup) Host.view("customlistview1")).getChildAt(0)).getChildAt(0);
        List<ViewGroup> out = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++)
            out.add((ViewGroup) ((ViewGroup) rows.getChildAt(i)).getChildAt(0));
        return out;
    }

    /** Each row as "date | client | total". */
    private static List<String> rows() {
        List<String> out = new ArrayList<>();
        for (ViewGroup g : rowViews())
            out.add(((TextView) g.getChildAt(0)).getText() + " | " + ((TextView) g.getChildAt(1)).getText() + " | "
                + ((TextView) g.getChildAt(2)).getText());
        return out;
    }

    /** The sale's total as the list shows it (grouped, point decimal). */
    private static String money(int num) {
        // Uses US grouping with a fixed .25, e.g. 11234 gives "11,234.25". The date-filter test
        // relies on the same grouping to match "R$ 8,10" in "R$ 8,103.00".
        return String.format(java.util.Locale.US, "%,d.25", num);
    }

    /** Taps a button ("btn_delete" / "btn_print") in the row whose total is the sale's. */
    private static void tapRow(int num, String button) throws Exception {
        for (ViewGroup g : rowViews())
            if (((TextView) g.getChildAt(2)).getText().toString().equals("R$ " + money(num))) {
                // The button is looked up by its id name within this row only.
                g.findViewById(g.getResources().getIdentifier(button, "id", g.getContext().getPackageName())).performClick();
                Host.settle();
                return;
            }
        fail("sale " + num + " not listed: " + rows());
    }

    @Test
    public void openListsLast20NewestFirstWithSum() throws Exception {
        clearSales();
        openList();
        // An empty list shows a toast saying nothing was found and a sum of 0,00.
        assertEquals(0, rows().size());
        assertEquals("Nenhum dado encontrado!", Host.toast());
        assertEquals("Total: R$ 0,00", Host.text("lbl_total_vendas_no_list"));
        for (int i = 1; i <= 21; i++)
            sale(800000 + i, i % 2 + 1, LocalDateTime.of(2026, 1, i, 10, 0), "10.50");
        Host.click("btclose");
        Host.click("bt_vendas");
        List<String> r = rows();
        // Only the newest 20 are listed, so 1 January drops out. Row 0 is sale 21, row 19 is sale
        // 2, and the sum is 20 × 10.50 = 210.00.
        assertEquals(20, r.size());
        assertEquals("21/01/2026 | MARIA DA SILVA | R$ 10.50", r.get(0));
        assertEquals("02/01/2026 | CONSUMIDOR FINAL | R$ 10.50", r.get(19));
        assertEquals("Total: R$ 210.00", Host.text("lbl_total_vendas_no_list"));
    }

    @Test
    public void dateFiltersFillBoxesAndListOnlyTheRange() throws Exception {
        clearSales();
        LocalDate t = LocalDate.now(), month = t.withDayOfMonth(1), last = month.minusMonths(1), year = t.withDayOfYear(1);
        // There are seven moments, each just inside or outside a filter's edge: today and
        // yesterday at noon, the seconds on either side of this month's start, the start of last
        // month, and times on either side of this year's start.
        List<LocalDateTime> when = Arrays.asList(t.atTime(12, 0), t.minusDays(1).atTime(12, 0), month.atStartOfDay(),
            month.minusDays(1).atTime(23, 59, 59), last.atStartOfDay(), year.atTime(8, 0), year.minusDays(1).atTime(23, 0));
        for (int i = 0; i < when.size(); i++)
            sale(810000 + i, 1, when.get(i), (8100 + i) + ".00");
        openList();
        // Each filter is paired with the range it must put in the boxes. E.g. in March 2026,
        // este_mes gives 01/03/2026 to 31/03/2026 and mes_passado gives 01/02/2026 to 28/02/2026.
        Object[][] filters = {{"hoje", t, t}, {"ontem", t.minusDays(1), t.minusDays(1)},
            {"este_mes", month, month.plusMonths(1).minusDays(1)}, {"mes_passado", last, month.minusDays(1)},
            {"este_ano", year, year.plusYears(1).minusDays(1)}};
        for (Object[] f : filters) {
            LocalDate from = (LocalDate) f[1], to = (LocalDate) f[2];
            Host.click("bt_filtra_por_data_" + f[0]);
            assertEquals(from.format(BR), Host.text("txt_data_ini"));
            assertEquals(to.format(BR), Host.text("txt_data_fim"));
            // Matching sales are keyed by time, and the descending map yields them newest first,
            // as the list orders them. The seven moments never coincide, so no key is overwritten.
            TreeMap<LocalDateTime, String> expected = new TreeMap<>();
            for (int i = 0; i < when.size(); i++)
                if (!when.get(i).toLocalDate().isBefore(from) && !when.get(i).toLocalDate().isAfter(to))
                    expected.put(when.get(i), when.get(i).format(BR) + " | CONSUMIDOR FINAL | R$ 8,10" + i + ".00");
            List<String> mine = rows(); // sales made meanwhile by other tests are not counted
            mine.removeIf(r -> !r.contains("R$ 8,10"));
            assertEquals((String) f[0], new ArrayList<>(expected.descendingMap().values()), mine);
        }
    }

    @Test
    public void deleteAsksThenDeletesItemsPaymentsAndSale() throws Exception {
        int num = saleWithItems();
        openList();
        String where = " WHERE Pdv_NumeroNFCe = " + num;
        tapRow(num, "btn_delete");
        // The prompt names the sale number, saleWithItems' client 2 (MARIA DA SILVA) and the
        // grouped total.
        assertEquals("Deseja excluir a venda Nº " + num + " do cliente 'MARIA DA SILVA' no valor de R$ " + money(num) + "?",
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        Host.answer(false);
        assertEquals(1, Host.sql("SELECT * FROM pdv_vendas_nfce_fim" + where).size());
        tapRow(num, "btn_delete");
        // Declining left the sale in place; confirming removes it from all three tables and drops
        // its row from the list.
        Host.answer(true);
        assertEquals("Venda excluída com sucesso!", Host.toast());
        for (String table : new String[] {"pdv_itens_nfce_fim", "pdv_pag_fim", "pdv_vendas_nfce_fim"})
            assertEquals(table, 0, Host.sql("SELECT * FROM " + table + where).size());
        assertFalse(rows().stream().anyMatch(r -> r.endsWith("R$ " + money(num))));
    }

    @Test
    public void printDrawsReceiptShowsItAndPrintsPng() throws Exception {
        int num = saleWithItems();
        openList();
        tapRow(num, "btn_print");
        assertTrue(Host.top() instanceof frm_print);
        Bitmap shown = ((BitmapDrawable) ((ImageView) Host.view("img_recibo")).getDrawable()).getBitmap();
        // The stored date is read back so that the DATA line can be built with seconds.
        String date = Host.sql("SELECT Pdv_DataEmissao FROM pdv_vendas_nfce_fim WHERE Pdv_NumeroNFCe = " + num).get(0)
            .get("Pdv_DataEmissao");
        String l = "------------------------------------------------------------", pad = "                          R$";
        // The shown bitmap must equal receipt()'s pixel for pixel. The sale number is expected
        // with a leading zero, e.g. 011234.
        assertTrue(shown.sameAs(receipt("==============================", "CNPJ:12345678000195 - IE:201234567",
            "SOFTFACIL COMERCIO LTDA", "END: RUA DAS FLORES", "Nº: 100 NATAL/RN CEP: 59010000", "ZAP: 84999990000",
            "EMAIL: loja@example.com", "==============================", "", "               CUPOM DE VENDA", l,
            "VENDA Nº...: 0" + num, "CLIENTE.....: MARIA DA SILVA",
            "DATA..........: " + LocalDateTime.parse(date, SQL).format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss")), l,
            "DESCRIÇÃO | PREÇO | QTD | TOTAL ", l, "CAFE 500G", pad + "2.50 x 3 =  R$7.50", "ACUCAR 1KG", pad + "4.00 x 1 =  R$4.00", l,
            "                Total.............: R$ " + money(num), "                 Pagamento: PIX", l, "",
            "         Obrigado pela preferência!")));
        File dir = new File("target/printer");
        // Noting the existing files first lets the one new PNG be found even after earlier prints.
        // That PNG must match the shown bitmap's size.
        List<String> before = dir.exists() ? Arrays.asList(dir.list()) : List.of();
        Host.click("bt_imprimir");
        assertEquals("Comprovante enviado para a impressora", Host.toast());
        List<String> added = new ArrayList<>(Arrays.asList(dir.list()));
        added.removeAll(before);
        assertEquals(1, added.size());
        java.awt.image.BufferedImage printed = javax.imageio.ImageIO.read(new File(dir, added.get(0)));
        assertEquals(shown.getWidth(), printed.getWidth());
        assertEquals(shown.getHeight(), printed.getHeight());
        Host.back();
        assertTrue(Host.top() instanceof frm_pesquisa_vendas_pdv);
    }

    /** The receipt as the sales list draws it: one line every 24dip on a cream 300dip-wide bitmap. */
    private static Bitmap receipt(String... lines) {
        float d = android.content.res.Resources.getSystem().getDisplayMetrics().density;
        // At density 1, pad is 10 and lh is 24 pixels, so the print test's 27 lines give a 300 ×
        // 668 bitmap (27 × 24 + 2 × 10).
        int pad = Math.round(10 * d), lh = Math.round(24 * d);
        Bitmap b = Bitmap.createBitmap(Math.round(300 * d), lines.length * lh + pad * 2, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(Color.argb(255, 255, 253, 208));
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setTypeface(Typeface.DEFAULT);
        p.setTextSize(16 * d);
        p.setColor(Color.BLACK);
        for (int i = 0; i < lines.length; i++)
            c.drawText(lines[i], pad, pad + i * lh, p);
        return b;
    }

    @Test
    public void newSaleOpensPdvCloseAndBackOpenMenu() throws Exception {
        openList();
        // The new-sale button opens the PDV screen and sets starter._origem to NEW_PDV.
        Host.click("nt_new_venda");
        assertTrue(Host.top() instanceof frm_pdv);
        assertEquals("NEW_PDV", starter._origem);
        openList();
        // Closing the list, or going back from it, returns to the menu, and _origem is then MENU.
        Host.click("btclose");
        assertTrue(Host.top() instanceof frm_menu);
        Host.click("bt_vendas");
        Host.back();
        assertTrue(Host.top() instanceof frm_menu);
        assertEquals("MENU", starter._origem);
    }
}
